/*
 * Abstract binding base that keeps only the toolbar view, with no variables and no observable
 * field slots.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

    // views
    public final Toolbar mToolbar;

    public ToolbarBinding(@Nullable View root, Toolbar toolbar) {
        super(null, root, 0);
        this.mToolbar = toolbar;
    }
}
