/*
 * Abstract data-binding base for one RecyclerView. A subclass's setViewModel stores the
 * ModelSelectViewModel and binds it.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.course.ModelSelectViewModel;

/**
 * Binding for a single RecyclerView. It declares 1 observable field to ViewDataBinding.
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public ModelSelectViewModel viewModel;

    public RecyclerBindingBase(View view, RecyclerView recyclerView) {
        // A subclass registers observable fields only under local id 0.
        super(null, view, 1);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(ModelSelectViewModel viewModel);
}
