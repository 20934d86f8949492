/*
 * Minimal abstract binding base that wraps only the root view and exposes no views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {
    public SimpleBinding(View rootView) {
        super((Object) null, rootView, 0);
    }
}
