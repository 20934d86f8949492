/*
 * Abstract data-binding base exposing one RecyclerView and a SeriesListViewModel; the constructor
 * reserves one observable slot, and the subclass implements setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import viewmodel.firmware.SeriesListViewModel;

public abstract class ItemListBinding extends ViewDataBinding {

    public final RecyclerView itemList;

    public SeriesListViewModel viewModel;

    public ItemListBinding(View view, RecyclerView recyclerView) {
        super(null, view, 1);
        itemList = recyclerView;
    }

    public abstract void setViewModel(SeriesListViewModel seriesListViewModel);

}
