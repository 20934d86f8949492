/*
 * Turns an already shown ConnectionDialogFragment into a remote-mode guide. It hides the progress
 * ring, switches both end icons, shows the centre view and the given message, re-enables the back
 * key and sets dismiss result -1, then posts a PostAction on that dialog after 1000 ms. If the
 * helper's current dialog is of any other type, nothing changes.
 */
package app.chair.callback;

import android.os.Handler;
import android.view.View;

import chair.dialog.ConnectionDialogFragment;
import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.R;
import task.PostAction;

/** ボタンが押された時にリモコンモードへの切替案内をダイアログ表示する処理を表す類型。 */
public final class ShowRemoteGuideAction extends FragmentTargetFilter {

	public final String message;

	/** ボタンが押された時にリモコンモードへの切替案内をダイアログ表示する処理. */
	public ShowRemoteGuideAction(String message, String targetFragmentTag) {
		super(targetFragmentTag);
		this.message = message;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return true;
		}
		AlertDialogFragment currentDialog = fragment.getHelper().currentDialog;
		if (currentDialog instanceof ConnectionDialogFragment) {
			ConnectionDialogFragment dialog = (ConnectionDialogFragment)currentDialog;
			String text = message;
			dialog.progressRing.setVisibility(View.INVISIBLE);
			dialog.viewStart.setBackgroundResource(R.drawable.smartphone_on);
			dialog.viewCenter.setVisibility(View.VISIBLE);
			dialog.viewEnd.setBackgroundResource(R.drawable.remocon_on);
			dialog.statusLabel.setText(text);
			dialog.backKeyDisabled = false;
			dialog.dismissResultCode = -1;
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the main thread.
			Handler handler = new Handler();
			handler.postDelayed(new PostAction(dialog, 2), 1000);
		}
		return true;
	}
}
