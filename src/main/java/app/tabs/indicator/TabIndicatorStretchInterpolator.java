/*
 * Moves the tab indicator between two tabs by interpolating its left and right edges with
 * different easing curves, so it stretches during the swipe and settles on the end tab's width.
 * Top and bottom are copied from the indicator's current bounds.
 */
package app.tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

import util.MathUtils;

public final class TabIndicatorStretchInterpolator extends TabIndicatorInterpolator {

    @Override
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float progress, Drawable indicator) {
        final RectF startTitleRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, startTitle);
        final RectF endTitleRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, endTitle);

        // True when the end tab's left edge lies right of the start tab's; this flag swaps which
        // edge gets the faster curve.
        boolean movingToTheLeftItem = startTitleRect.left < endTitleRect.left;

        // The edge facing the direction of travel moves ahead of the other one, stretching the indicator
        float leftInterpolation = movingToTheLeftItem
                ? (float) (1.0 - Math.cos(progress * Math.PI / 2))
                : (float) Math.sin(progress * Math.PI / 2);
        float rightInterpolaton = movingToTheLeftItem
                ? (float) Math.sin(progress * Math.PI / 2)
                : (float) (1.0 - Math.cos(progress * Math.PI / 2));

        indicator.setBounds(
                MathUtils.lerp((int) startTitleRect.left, (int) endTitleRect.left, leftInterpolation),
                indicator.getBounds().top,
                MathUtils.lerp((int) startTitleRect.right, (int) endTitleRect.right, rightInterpolaton),
                indicator.getBounds().bottom
        );
    }
}
