/*
 * Binds a FirmwareInfoViewModel to a firmware update warning layout in which the whole frame works
 * as one button. Only two dirty bits exist: 1 for a new view model and 2 for the first bind. e()
 * consumes them and installs FirmwareClickListener on the frame. A tap wraps the model's firmware
 * with Parceler and navigates to the update execute screen.
 */
package app.binding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import java.util.Objects;

import org.parceler.Parcels;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.R;
import viewmodel.firmware.FirmwareInfoViewModel;

/**
 * <p>ファームウェアアップデート警告画面に対応するデータバインディングクラスです。
 * <p>ボタン押下でファームウェアアップデート実行画面へ遷移する
 */
@SuppressWarnings("ALL")
public final class FirmwareWarningBinding extends FrameBinding2
{
    /**
     * Pairs layout ids with array slots 2 to 7, matching the casts in the private constructor.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    static
    {
        sViewIdMap.put(R.id.cell_warning, 2);
        sViewIdMap.put(R.id.image_view_warning, 3);
        sViewIdMap.put(R.id.label_caution, 4);
        sViewIdMap.put(R.id.cell_description, 5);
        sViewIdMap.put(R.id.text_view_description, 6);
        sViewIdMap.put(R.id.space_middle, 7);
    }

    {
        // Runs before the constructor body, which then lowers the flags to the first-bind bit.
        dirtyFlags = -1L;
    }

    public long dirtyFlags;
    public FirmwareClickListener clickListener;

    public FirmwareWarningBinding(final View view)
    {
        this(view, ViewDataBinding.k(null, view, 8, sViewIdMap));
    }

    private FirmwareWarningBinding(final View view, final Object[] os)
    {
        super(view, (FrameLayout) os[1]);
        final ConstraintLayout cellDescription     = (ConstraintLayout) os[5];
        final ConstraintLayout cellWarning         = (ConstraintLayout) os[2];
        final ImageView        imageViewWarning    = (ImageView) os[3];
        final TextView         labelCaution        = (TextView) os[4];
        final Space            spaceMiddle         = (Space) os[7];
        final TextView         textViewDescription = (TextView) os[6];
        ((FrameLayout) os[1]).setTag(null);
        ((ConstraintLayout) os[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this)
        {
            // Leaves only bit 2, so the first e() pass sets up click handling even before a view
            // model is set.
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
        FirmwareInfoViewModel firmwareViewModel = this.viewModel;
        FirmwareClickListener listener = null;
        // With mask 3 either bit triggers the update. When the model is null, listener stays null
        // and the frame's click listener is cleared, for example after setViewModel(null).
        if ((l & 3L) != 0L && firmwareViewModel != null)
        {
            listener = clickListener;
            if (listener == null)
            {
                clickListener = (listener = new FirmwareClickListener());
            }
            FirmwareClickListener listener2 = listener;
            listener2.firmwareInfo = firmwareViewModel;
        }
        if ((l & 3L) != 0L)
        {
            // Runs for the same bits as the block above, so a cleared listener is applied too.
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
    public final boolean l(final int index,
        final Object object,
        final int fieldId
    )
    {
        // No observable fields are tracked, so field-change callbacks never mark this binding
        // dirty.
        return false;
    }

    @Override
    public final void setViewModel(final FirmwareInfoViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 1 falls inside mask 3, so the next e() pass repoints the frame's listener at the
            // new model.
            dirtyFlags |= 1L;
        }
        d(4);
        n();
    }

    public static final class FirmwareClickListener implements android.view.View.OnClickListener
    {
        public FirmwareInfoViewModel firmwareInfo;

        public FirmwareClickListener()
        {
        }

        @Override
        public final void onClick(final View view)
        {
            final FirmwareInfoViewModel firmwareInfo = this.firmwareInfo;
            // Throws NullPointerException if clicked with no model; e() installs this listener
            // only after assigning one.
            Objects.requireNonNull(firmwareInfo);
            // Navigation happens only when ClickGuard.canClick allows this view.
            if (ClickGuard.canClick(view))
            {
                final Bundle bundle = new Bundle();
                // The model's firmware is passed under the key "FirmwareFile" through
                // Parcels.wrap.
                bundle.putParcelable("FirmwareFile", Parcels.wrap(firmwareInfo.firmware));
                Navigation.findNavController(view).navigate(R.id.action_firmwareUpdateWarningFragment_to_firmwareUpdateExecuteFragment, bundle);
            }
        }
    }
}
