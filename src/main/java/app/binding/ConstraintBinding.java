/*
 * Abstract binding base whose one view reference, the root ConstraintLayout, is fixed at
 * construction; it has no view model field.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * コンストレイントレイアウト
 */
public abstract class ConstraintBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public ConstraintBinding(View root, ConstraintLayout rootLayout) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
    }
}
