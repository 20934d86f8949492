/*
 * Replaces the matching activity with MainActivity: it launches MainActivity with request code 1,
 * then finishes the caller.
 */
package app.chair.callback;

import android.content.Intent;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/**
 * メインアクティビティ(MainActivity) (Action)
 */
public final class MainActivityAction extends ActivityTargetFilter {

    public MainActivityAction(String targetActivityName) {
        super(targetActivityName);
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> baseBindingActivity) {
        if (super.isOtherActivity(baseBindingActivity)) {
            return false;
        }
        baseBindingActivity.launchIntent(new Intent(baseBindingActivity, MainActivity.class), 1);
        // Finishing the caller means pressing back in MainActivity does not return to it.
        baseBindingActivity.finish();
        return true;
    }
}
