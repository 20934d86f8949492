/*
 * Builds a two-button alert dialog from the title and message it carries and shows it through the
 * matching activity's helper; the base filter's name check decides which activity acts, and only
 * that one returns true.
 */
package app.message;

import android.os.Bundle;

import app.dialog.ActivityTargetFilter;
import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingActivity;

/**
 * Asks the target activity's user to confirm logging out; the answer comes back to the
 * activity's onDialogResult with request code 101.
 */
public final class ConfirmDialogEvent extends ActivityTargetFilter {

	public final String title;
	public final String message;

	public ConfirmDialogEvent(String title, String message, String targetActivityName) {
		super(targetActivityName);
		this.title = title;
		this.message = message;
	}

	@Override
	public boolean isOtherActivity(BaseBindingActivity<?> activity) {
		// Any activity the base filter counts as another one is left untouched and reports false.
		if (super.isOtherActivity(activity)) {
			return false;
		}
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setArguments(new Bundle());
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setRequestCode(101);
		dialog.setPositiveButtonText(activity.getString(android.R.string.ok));
		dialog.setNegativeButtonText(activity.getString(android.R.string.cancel));
		activity.helper.show(dialog);
		return true;
	}
}
