/*
 * Abstract binding for a layout holding one ListView and a LegalInfoViewModel. The superclass gets
 * the root view and one observable slot, and subclasses implement setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import app.settings.LegalInfoViewModel;

public abstract class MassageSettingBindingBase extends ViewDataBinding {

    public final ListView listView;

    public LegalInfoViewModel viewModel;

    public MassageSettingBindingBase(View view, ListView listView) {
        super(null, view, 1);
        this.listView = listView;
    }

    public abstract void setViewModel(LegalInfoViewModel legalInfoViewModel);
}
