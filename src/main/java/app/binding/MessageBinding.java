/*
 * Binds a BlankViewModel to a guidance message row whose frame works as a single button.
 * setViewModel raises bit 1 and the constructor bit 2. e() consumes them and puts
 * MessageClickListener on the frame. A tap posts a ProfileEditAction carrying the model's fragment
 * name on the default EventBus.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import java.util.Objects;

import app.chair.callback.ProfileEditAction;
import org.greenrobot.eventbus.EventBus;
import app.util.ClickGuard;
import app.viewmodel.BlankViewModel;
import app.base.BaseViewModel;
import jp.co.melnetro.chairapp.R;

/**
 * <p>案内メッセージの行に対応するデータバインディングクラスです。
 * <p>行の押下で{@link ProfileEditAction}を通知する
 */
@SuppressWarnings("ALL")
public final class MessageBinding extends SettingsRowBinding
{
    /**
     * Pairs the guide text, message cell and spacer ids with array slots 2 to 4; slot 2 goes to
     * the superclass as its TextView.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static
    {
        sViewIdMap.put(R.id.text_view_guide, 2);
        sViewIdMap.put(R.id.cell_message, 3);
        sViewIdMap.put(R.id.space_middle, 4);
    }

    {
        dirtyFlags = -1L;
    }

    public long dirtyFlags;
    public MessageClickListener clickListener;

    public MessageBinding(final View view)
    {
        this(view, ViewDataBinding.k(null, view, 5, sViewIdMap));
    }

    private MessageBinding(final View view, final Object[] os)
    {
        // Slot 1 becomes the frame whose click listener e() manages.
        super(view, (android.widget.FrameLayout) os[1], (android.widget.TextView) os[2]);
        final TextView cellMessage = (TextView) os[3];
        final Space    spaceMiddle = (Space) os[4];

        ((FrameLayout) os[1]).setTag(null);
        ((ConstraintLayout) os[0]).setTag(null);

        view.setTag(R.id.dataBinding, this);
        synchronized (this)
        {
            // With only bit 2 left, the first e() pass sets the frame's listener, which is null
            // while no model is bound.
            dirtyFlags = 2L;
        }

        n();
    }

    @Override
    public final void e()
    {
        long l = 0L;
        synchronized (this)
        {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        MessageClickListener listener = null;
        BlankViewModel viewModel = this.viewModel;
        // Either bit in mask 3 triggers the update. The listener object is reused and only
        // repointed, and with a null model the frame's listener is cleared.
        if ((l & 3L) != 0L && viewModel != null)
        {
            listener = clickListener;
            if (listener == null)
            {
                clickListener = (listener = new MessageClickListener());
            }
            listener.message = viewModel;
        }
        if ((l & 3L) != 0L)
        {
            frame.setOnClickListener(listener);
        }
    }

    @Override
    public final boolean h()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public final boolean l(final int idx,
        final Object object,
        final int fieldId
    )
    {
        // There are no observed fields, so change callbacks never dirty this row.
        return false;
    }

    @Override
    public final void setViewModel(final BlankViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 1 lies inside mask 3, so the next pass rewires the frame.
            dirtyFlags |= 1L;
        }
        d(4);
        n();
    }

    public static final class MessageClickListener implements View.OnClickListener
    {
        public BlankViewModel message;

        @Override
        public final void onClick(final View view)
        {
            // fragmentName is read through the BaseViewModel type.
            BaseViewModel message = this.message;
            // Throws NullPointerException if clicked with no model; e() installs the listener only
            // after assigning one.
            Objects.requireNonNull(message);
            if (ClickGuard.canClick(view))
                EventBus.getDefault().post(new ProfileEditAction(message.fragmentName));
        }
    }
}
