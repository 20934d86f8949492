/*
 * Abstract data-binding base that keeps a row's FrameLayout and a BlankViewModel field; every
 * concrete subclass must implement setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.BlankViewModel;

public abstract class SettingsRowBinding extends ViewDataBinding {
    public final FrameLayout frame;
    public BlankViewModel viewModel;

    public SettingsRowBinding(View view, FrameLayout frameLayout, TextView textView) {
        super(null, view, 0);
        this.frame = frameLayout;
    }


    public abstract void setViewModel(BlankViewModel rowViewModel);
}
