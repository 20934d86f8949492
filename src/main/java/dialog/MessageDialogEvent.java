package dialog;

import android.os.Bundle;

import app.dialog.ActivityTargetFilter;
import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingActivity;

/**
 * Shows an error dialog with an OK button on the target activity; the result comes back to the
 * activity's onDialogResult with the request code.
 */
public final class MessageDialogEvent extends ActivityTargetFilter {

	public final String title;
	public final String message;
	public final int requestCode;
	public final int priority;

	public MessageDialogEvent(String title, String message, int requestCode, String targetActivityName, int priority) {
		super(targetActivityName);
		this.title = title;
		this.message = message;
		this.requestCode = requestCode;
		this.priority = priority;
	}

	@Override
	public boolean isOtherActivity(BaseBindingActivity<?> activity) {
		if (super.isOtherActivity(activity)) {
			return false;
		}
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setArguments(new Bundle());
		dialog.setPriority(priority);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setRequestCode(requestCode);
		dialog.setPositiveButtonText(activity.getString(android.R.string.ok));
		dialog.setCancelable(false);
		activity.helper.show(dialog);
		return true;
	}
}
