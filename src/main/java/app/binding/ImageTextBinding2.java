/*
 * Abstract binding base that holds a header and a footer FrameLayout, two ImageViews, four
 * TextViews and a PlaybackViewModel; subclasses supply setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.course2.PlaybackViewModel;

public abstract class ImageTextBinding2 extends ViewDataBinding {
    public PlaybackViewModel viewModel;
    public final FrameLayout headerLayout;
    public final FrameLayout footerLayout;
    public final ImageView icon;
    public final ImageView close;
    public final TextView title;
    public final TextView description;
    public final TextView label;
    public final TextView action;

    /**
     * Each view argument is stored in the field at its position, so layoutFooter becomes
     * footerLayout; 3 is passed on to ViewDataBinding with a null first argument.
     */
    public ImageTextBinding2(View rootView, FrameLayout layout, FrameLayout layoutFooter, ImageView icon, ImageView close, TextView title, TextView description, TextView label, TextView action) {
        super((Object) null, rootView, 3);
        this.headerLayout = layout;
        this.footerLayout = layoutFooter;
        this.icon = icon;
        this.close = close;
        this.title = title;
        this.description = description;
        this.label = label;
        this.action = action;
    }

    public abstract void setViewModel(PlaybackViewModel viewModel);
}
