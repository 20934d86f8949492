/*
 * Abstract binding that holds a CustomizeTransferViewModel in dataModel, tracks no observable
 * fields (count 0) and leaves setDataModel to subclasses.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.course.CustomizeTransferViewModel;

public abstract class ItemDataBinding extends ViewDataBinding {
    public CustomizeTransferViewModel dataModel;

    public ItemDataBinding(View view) {
        super(null, view, 0);
    }

    public abstract void setDataModel(CustomizeTransferViewModel customizeTransferViewModel);
}
