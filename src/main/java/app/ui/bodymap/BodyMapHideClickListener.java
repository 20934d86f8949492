/*
 * Hides the body map fragment's view on a click. It acts only when ClickGuard allows the click and
 * hasPendingAction is set, then calls slideOutView(200) and clears the flag.
 */
package app.ui.bodymap;

import android.view.View;

import jp.co.melnetro.chairapp.view.main.BodyMapFragment;

import app.util.ClickGuard;

public final class BodyMapHideClickListener implements View.OnClickListener {
    public final BodyMapFragment fragment;

    public BodyMapHideClickListener(BodyMapFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.canClick(v) && this.fragment.hasPendingAction) {
            this.fragment.slideOutView(200);
            // Clearing the flag means a second click does nothing until the toggle listener sets
            // it again.
            this.fragment.hasPendingAction = false;
        }
    }
}
