package dialog;

import android.os.Bundle;

import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

/**
 * Shows an error dialog with an OK button on the target fragment; the result comes back with the
 * request code.
 */
public class ErrorDialogEvent extends FragmentTargetFilter {

	public final String title;
	public final String message;
	public final int requestCode;
	public final int priority;

	public ErrorDialogEvent(String title, String message, int requestCode, String targetFragmentName) {
		this(title, message, requestCode, targetFragmentName, 1);
	}

	public ErrorDialogEvent(String title, String message, int requestCode, String targetFragmentName, int priority) {
		super(targetFragmentName);
		this.title = title;
		this.message = message;
		this.requestCode = requestCode;
		this.priority = priority;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		fragment.getHelper().show(create(fragment, title, message, requestCode, priority));
		return true;
	}

	/**
	 * A dialog with an OK button whose result goes back to the fragment.
	 */
	public static AlertDialogFragment create(BaseBindingFragment<?> fragment, String title, String message, int requestCode, int priority) {
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setArguments(new Bundle());
		dialog.setPriority(priority);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setRequestCode(requestCode);
		dialog.setTargetFragmentId(fragment.getId());
		dialog.setTargetFragmentTag(fragment.getTag());
		dialog.setPositiveButtonText(fragment.getString(android.R.string.ok));
		dialog.setCancelable(false);
		return dialog;
	}
}
