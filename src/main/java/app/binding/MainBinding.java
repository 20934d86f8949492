/*
 * Abstract binding holder for a screen made of an app bar, a content area, two images, five text
 * views, two progress bars, a tab layout and a ViewPager2, plus the ChairConnectViewModel field
 * that subclasses fill through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.course2.ChairConnectViewModel;

public abstract class MainBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ConstraintLayout contentLayout;
    public final ImageView avatarImage;
    public final ImageView bannerImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView summaryText;
    public final TextView detailText;
    public final TextView footerText;
    public final ProgressBar firstProgress;
    public final ProgressBar secondProgress;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    public ChairConnectViewModel viewModel;

    /**
     * Views are assigned by argument position. A caller that swaps two arguments of the same type,
     * such as the two progress bars or any of the five text views, still compiles and gets them
     * under each other's field names.
     */
    public MainBinding(View view, AppBarLayout appBarLayout, ConstraintLayout contentLayout, ImageView avatarImage, ImageView bannerImage, TextView titleText, TextView subtitleText, TextView summaryText, TextView detailText, TextView footerText, ProgressBar firstProgress, ProgressBar secondProgress, TabLayout tabLayout, ViewPager2 pager) {
        // Reserves 11 observable slots for subclasses to register.
        super(null, view, 11);
        this.appBar = appBarLayout;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    public abstract void setViewModel(ChairConnectViewModel chairConnectViewModel);
}
