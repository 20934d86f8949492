package dialog;

import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

/**
 * Asks for confirmation with OK and Cancel on the target fragment; OK comes back as -1 with the
 * request code.
 */
public final class ShowDialogEvent extends FragmentTargetFilter {

	public final String title;
	public final String message;
	public final int requestCode;

	public ShowDialogEvent(String title, String message, int requestCode, String targetFragmentName) {
		super(targetFragmentName);
		this.title = title;
		this.message = message;
		this.requestCode = requestCode;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		AlertDialogFragment dialog = ErrorDialogEvent.create(fragment, title, message, requestCode, 1);
		dialog.setNegativeButtonText(fragment.getString(android.R.string.cancel));
		fragment.getHelper().show(dialog);
		return true;
	}
}
