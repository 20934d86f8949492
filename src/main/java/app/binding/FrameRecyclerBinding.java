/*
 * Abstract data-binding holder for a layout made of a frame layout and a recycler view, with a
 * slot for a CountryListViewModel; subclasses supply the binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.CountryListViewModel;

public abstract class FrameRecyclerBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    public final RecyclerView recyclerView;
    public CountryListViewModel mViewModel;

    public FrameRecyclerBinding(View view, FrameLayout frameLayout, RecyclerView recyclerView) {
        // The last argument is the number of observable fields ViewDataBinding can track by index,
        // here 2.
        super(null, view, 2);
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
    }
}
