/*
 * Abstract binding holding a recycler view and a DeviceListViewModel, with one observable field
 * slot; subclasses implement setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.DeviceListViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public DeviceListViewModel viewModel;

    public RecyclerBinding(View view, RecyclerView recyclerView) {
        super(null, view, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(DeviceListViewModel deviceListViewModel);
}
