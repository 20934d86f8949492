/*
 * Binds a SeriesListViewModel's seriesList to itemList and installs a row-click handler that picks
 * a chair model from the tapped series and opens the firmware information screen. l marks list
 * changes with bit 0x1, setViewModel marks 0x2, and the constructor starts with the full-rebind
 * bit 0x4; e consumes these bits under the lock. The click handler is created lazily and reused
 * across rebinds.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.adapters.BindingAdapters;
import app.chair.model.ListItem;
import app.util.ClickGuard;
import app.ui.RowRecyclerAdapter;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.SeriesModel;
import viewmodel.firmware.SeriesListViewModel;

public final class FirmwareSeriesBinding extends ItemListBinding {
    public SeriesClickHandler listener;

    // Dirty bits: 0x1 series list, 0x2 view model, 0x4 full rebind.
    public long dirtyFlags = -1;
    /**
     * Only slot 0, the series list passed to r in e(), is observed; change id 0 sets 0x1 and
     * anything else returns false.
     */
    @Override
    public boolean l(int fieldId, Object field, int fieldChangeId) {
        switch (fieldId) {
            case 0: {
                androidx.databinding.k_2 list = (androidx.databinding.k_2) field;
                if (fieldChangeId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.k_2<ListItem> list = null;
        SeriesListViewModel viewModel = this.viewModel;
        SeriesClickHandler seriesClickHandler = null;
        // Example: a list change alone gives flags 0x1, so setItems runs again but the listener is
        // left alone, since 0x1 & 0x6 is 0.
        long dirtyFlagsOrZero = ((dirtyFlags & 0x7L) != 0) ? dirtyFlags : 0;

        if ((dirtyFlagsOrZero & 0x7L) != 0) {
            if (viewModel != null) {
                list = viewModel.seriesList;
            }
            // With no view model, null is passed for slot 0 and setItems receives a null list.
            r(0, list);
            // The handler is only rewired when the view model or a full rebind is pending; with a
            // null view model it stays null and setOnChildClickListener is given null.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                seriesClickHandler = this.listener;
                if (seriesClickHandler == null) {
                    seriesClickHandler = new SeriesClickHandler();
                    this.listener = seriesClickHandler;
                }
                seriesClickHandler.series = viewModel;
            }
        }
        if ((dirtyFlagsOrZero & 0x7L) != 0) {
            BindingAdapters.setItems(this.itemList, list);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setOnChildClickListener(this.itemList, seriesClickHandler);
        }
    }
    @Override
    public boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public FirmwareSeriesBinding(View contentView) {
        final Object[] bindings = ViewDataBinding.k(null, contentView, 2, null);
        super(contentView, (RecyclerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.itemList.setTag(null);
        contentView.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 0x4L;
        }
        n();
    }
    @Override
    public void setViewModel(SeriesListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        d(4);
        super.n();
    }

    /**
     * Its series field is set by e() before the handler is installed on itemList.
     */
    public static final class SeriesClickHandler implements RowRecyclerAdapter.OnChildClickListener {
        public SeriesListViewModel series;
        public SeriesClickHandler() {
        }
        @Override
        public final void onChildClick(View sender, View view, int position) {
            SeriesListViewModel viewModel = this.series;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(sender)) {
                // The tapped row's tag must be a SeriesModel, or the cast throws
                // ClassCastException; position indexes the same seriesList that feeds the adapter.
                SeriesModel firmwareSeriesModel = (SeriesModel) viewModel.seriesList.get(position).tag;
                int b = firmwareSeriesModel.getSerialNumberId();
                ChairApplication chairApplication = ChairApplication.instance;
                // The serial number id moves into the top byte: id 3 gives 3 << 24 = 0x03000000 =
                // 50331648, and any id of 128 or more shifts into the sign bit and gives a
                // negative value.
                chairApplication.chairDevice.setModel(b << 24, chairApplication.chairModels);
                // Navigation happens only after the model has been stored on the application's
                // shared chairDevice.
                androidx.navigation.Navigation.findNavController(view)
                        .navigate(R.id.action_firmwareUpdateSelectModelFragment_to_firmwareUpdateInformationFragment, null);
            }
        }
    }
}
