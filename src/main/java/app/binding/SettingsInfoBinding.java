/*
 * Binds a FirmwareUpdateViewModel's progressText and progressDetail to the two TextViews inherited
 * from TextBindingBase. onFieldChange and setViewModel record changes as dirty bits while holding
 * the object's lock, and then ask for a rebind. executeBindings takes and clears those bits,
 * registers the fields it reads again, and writes only the texts whose bits are set. The
 * constructor sets the first-bind bit, so the first pass fills both texts.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.l_2;

import viewmodel.firmware.FirmwareUpdateViewModel;
import jp.co.melnetro.chairapp.R;

/**
 * Shows the progress of a firmware update. Dirty bits: 0x1 progressText changed, 0x2
 * progressDetail changed, 0x4 view model set, 0x8 first bind.
 */
public final class SettingsInfoBinding extends TextBindingBase {
    /**
     * Starts as -1, with every bit set, until the constructor replaces it with the first-bind bit
     * alone.
     */
    public long dirtyFlags = -1L;

    public SettingsInfoBinding(@NonNull View root) {
        this(root, ViewDataBinding.k(null, root, 3, null));
    }

    private SettingsInfoBinding(View root, Object[] bindings) {
        // Entries 0 to 2 of the bindings array must be the ConstraintLayout and the two TextViews,
        // in that order.
        super(root, (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        contentView.setTag(null);
        firstText.setTag(null);
        secondText.setTag(null);
        // Storing this binding on the root under R.id.dataBinding is where the data-binding
        // library looks a binding up from its view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x8 lies in both masks of executeBindings, 0xD and 0xE, so the first pass sets both
            // texts even with no view model.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Other property ids and any local id above 1 are ignored. Local id 0 maps to 0x1 and id 1
        // to 0x2, matching the registrations in executeBindings.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void setViewModel(FirmwareUpdateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 lies in both masks, so a new view model, or null, refreshes both texts and moves
            // both registrations.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // Reading and clearing the bits under one lock means a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        FirmwareUpdateViewModel viewModel = this.viewModel;
        String progressText = null;
        String progressDetail = null;
        // 0xD is 0x1, 0x4 or 0x8. For example, dirty = 0x2 alone skips this block and leaves the
        // first text and its registration untouched.
        if ((dirty & 0xDL) != 0) {
            l_2<String> text = viewModel != null ? viewModel.progressText : null;
            // Registering under local id 0 routes later changes of this field to onFieldChange as
            // localFieldId 0. With null, the listener on the previous field is dropped.
            updateRegistration(0, text);
            progressText = text != null ? text.j : null;
        }
        // 0xE is 0x2, 0x4 or 0x8.
        if ((dirty & 0xEL) != 0) {
            l_2<String> detail = viewModel != null ? viewModel.progressDetail : null;
            updateRegistration(1, detail);
            progressDetail = detail != null ? detail.j : null;
        }
        // The views are written only after both reads. A null view model writes null, which clears
        // the text.
        if ((dirty & 0xDL) != 0) {
            q0.g_2.b(firstText, progressText);
        }
        if ((dirty & 0xEL) != 0) {
            q0.g_2.b(secondText, progressDetail);
        }
    }
}
