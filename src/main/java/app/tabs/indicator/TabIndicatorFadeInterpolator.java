/*
 * Fades the tab indicator instead of sliding it: the indicator takes the start tab's width for the
 * first half of the swipe and the end tab's width for the second half, while its alpha is
 * recomputed from the progress.
 */
package app.tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import util.MathUtils;

public final class TabIndicatorFadeInterpolator extends TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float progress, Drawable indicator) {
        final RectF rect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, progress < 0.5f ? startTitle : endTitle);

        // Progress is remapped separately on each side of 0.5, so the alpha follows a separate
        // mapping before and after the switch of tabs.
        progress = progress < 0.5f
                ? MathUtils.remap((float) 1.0, 0, (float) 0.0, 0.5f, progress)
                : MathUtils.remap((float) 0.0, 1.0f, 0.5f, (float) 1.0, progress);

        indicator.setBounds((int) rect.left, indicator.getBounds().top, (int) rect.right, indicator.getBounds().bottom);
        // The remapped value is scaled to the 0 to 255 alpha range; 0.5 gives 127 after the int
        // cast.
        indicator.setAlpha((int) (progress * 255.f));
    }
}
