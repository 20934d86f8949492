/*
 * Abstract binding base that exposes the layout's Toolbar, passed in by subclasses, as a final
 * field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {
    public final Toolbar toolbar;

    public ToolbarBinding2(View rootView, Toolbar toolbar2) {
        super((Object) null, rootView, 0);
        this.toolbar = toolbar2;
    }
}
