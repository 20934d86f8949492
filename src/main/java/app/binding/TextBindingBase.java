/*
 * Abstract data-binding base for a screen of two texts. It holds the content view, the two
 * TextViews and the FirmwareUpdateViewModel. SettingsInfoBinding extends it and observes two of
 * that view model's fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodel.firmware.FirmwareUpdateViewModel;

/**
 * Binding for a screen of two texts. It declares 2 observable fields to ViewDataBinding.
 */
public abstract class TextBindingBase extends ViewDataBinding {

    public final View contentView;

    public final TextView firstText;

    public final TextView secondText;

    public FirmwareUpdateViewModel viewModel;

    public TextBindingBase(View view, View contentView, TextView firstText, TextView secondText) {
        // SettingsInfoBinding uses both local ids, 0 for progressText and 1 for progressDetail.
        super(null, view, 2);
        this.contentView = contentView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setViewModel(FirmwareUpdateViewModel viewModel);
}
