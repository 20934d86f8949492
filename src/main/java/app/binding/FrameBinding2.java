/*
 * Abstract data-binding base that keeps one FrameLayout and a FirmwareInfoViewModel field; every
 * concrete subclass must implement setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import viewmodel.firmware.FirmwareInfoViewModel;

public abstract class FrameBinding2 extends ViewDataBinding {

    public final FrameLayout frame;
    public FirmwareInfoViewModel viewModel;

    public FrameBinding2(View view, FrameLayout frameLayout) {
        super(null, view, 0);
        this.frame = frameLayout;
    }


    public abstract void setViewModel(FirmwareInfoViewModel firmwareInfoViewModel);
}
