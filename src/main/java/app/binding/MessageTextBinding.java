/*
 * Abstract data-binding base for a single TextView bound to a ListItem; it reserves no observable
 * slots, and the subclass implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

public abstract class MessageTextBinding extends ViewDataBinding {
    public final TextView messageText;

    public ListItem viewModel;

    public MessageTextBinding(View view, TextView textView) {
        super(null, view, 0);
        messageText = textView;
    }

    public abstract void setViewModel(ListItem listItem);

}
