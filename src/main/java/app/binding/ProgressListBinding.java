/*
 * Abstract data-binding base pairing a RecyclerView with a ProgressBar under a
 * DeviceConnectViewModel; the constructor reserves two observable slots, ids 0 and 1, and the
 * subclass implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.course.DeviceConnectViewModel;

public abstract class ProgressListBinding extends ViewDataBinding {

    public final RecyclerView itemList;

    public final ProgressBar progressBar;

    public DeviceConnectViewModel viewModel;

    public ProgressListBinding(View view, RecyclerView recyclerView, ProgressBar progressBar) {
        super(null, view, 2);
        itemList = recyclerView;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(DeviceConnectViewModel deviceConnectViewModel);

}
