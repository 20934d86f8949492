/*
 * On the first global layout of the body map's constraintTop view, this listener unregisters
 * itself and tells the fragment to slide its view out with 0.
 */
package app.ui.bodymap;

import android.view.ViewTreeObserver;

import jp.co.melnetro.chairapp.view.main.BodyMapFragment;

import app.binding.DrawRatingBinding;

public final class BodyMapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BodyMapFragment fragment;

    public BodyMapLayoutListener(BodyMapFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onGlobalLayout() {
        ((DrawRatingBinding) this.fragment.binding).constraintTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Removing the listener before this call means later layout passes never repeat the
        // slide-out.
        this.fragment.slideOutView(0);
    }
}
