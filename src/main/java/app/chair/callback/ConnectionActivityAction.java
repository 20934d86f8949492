/*
 * Replaces the matching activity with ConnectionActivity by starting the new activity and
 * finishing the current one.
 */
package app.chair.callback;

import android.content.Intent;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;

/**
 * コネクト情報アクティビティ (Action)
 */
public final class ConnectionActivityAction extends ActivityTargetFilter {

    public ConnectionActivityAction(String targetActivityName) {
        super(targetActivityName);
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> baseBindingActivity) {
        if (super.isOtherActivity(baseBindingActivity)) {
            return false;
        }
        // Started without a request code, so no result comes back; finish then removes the caller
        // from the back stack.
        baseBindingActivity.startActivity(new Intent(baseBindingActivity, ConnectionActivity.class));
        baseBindingActivity.finish();
        return true;
    }
}
