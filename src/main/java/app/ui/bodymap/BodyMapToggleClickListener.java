/*
 * Toggles the body map panel on a click that ClickGuard allows. If hasPendingAction is set, the
 * panel slides out. Otherwise constraintTop is made visible and its translationX is animated from
 * minus its width to 0 over 200 ms. In both cases the flag is then flipped.
 */
package app.ui.bodymap;

import android.animation.ObjectAnimator;
import android.view.View;

import jp.co.melnetro.chairapp.view.main.BodyMapFragment;

import app.binding.DrawRatingBinding;

import app.util.ClickGuard;

public final class BodyMapToggleClickListener implements View.OnClickListener {
    public final BodyMapFragment fragment;

    public BodyMapToggleClickListener(BodyMapFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View v) {
        if (ClickGuard.canClick(v)) {
            if (this.fragment.hasPendingAction) {
                this.fragment.slideOutView(200);
            } else {
                ((DrawRatingBinding) this.fragment.binding).constraintTop.setVisibility(View.VISIBLE);
                // The width is read after the view is made visible. For example, a 300 px panel
                // starts at -300, fully off the left edge, and ends at 0.
                int width = ((DrawRatingBinding) this.fragment.binding).constraintTop.getWidth();
                // Slide the panel in from the left edge.
                ObjectAnimator animator = ObjectAnimator.ofFloat(((DrawRatingBinding) this.fragment.binding).constraintTop,
                        "translationX", new float[]{-width, 0.0F});
                animator.setDuration(200L);
                animator.start();
            }
            // Flipping the flag after either branch keeps it matching whether the panel is
            // currently shown.
            this.fragment.hasPendingAction ^= true;
        }
    }
}
