/*
 * Abstract binding base that keeps a checkbox and a RecyclerView fixed at construction, calling
 * the ViewDataBinding constructor with null and 2, and leaves a public FavoriteToggleViewModel
 * field for subclasses' setModel.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.course2.FavoriteToggleViewModel;

public abstract class CheckBoxListBinding2 extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final RecyclerView recyclerView;
    public FavoriteToggleViewModel model;
    public abstract void setModel(FavoriteToggleViewModel model);

    public CheckBoxListBinding2(View root, AppCompatCheckBox checkBox, RecyclerView recyclerView) {
        super(null, root, 2);
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
    }
}
