/*
 * Binds a registration view model to a serial-number registration screen. Five observable fields
 * (status message, serial validity, model mismatch, registering and device name) and the view
 * model reference each own a dirty bit. onFieldChange and setViewModel set those bits and request
 * a rebind, and executeBindings clears them and updates only the views whose bits are set. Three
 * cached click listeners receive the current view model on each view-model change: one starts a
 * connection to the chair device for registration, and the other two navigate to the
 * read-serial-number and select-model screens.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import java.util.Objects;

import app.chair.callback.ProgressDialogAction;
import app.course.RegisterViewModel;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.BR;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import q0.g_2;

public final class SerialNumberItemBinding extends StatusBinding {

    public static final SparseIntArray sIncludedViews;

    static {
        sIncludedViews = new SparseIntArray();
        // Each included view id is paired with the array index the constructor reads it from, 7
        // through 16.
        sIncludedViews.put(R.id.cell_header, 7);
        sIncludedViews.put(R.id.label_name, 8);
        sIncludedViews.put(R.id.divider_header, 9);
        sIncludedViews.put(R.id.cell_item, 10);
        sIncludedViews.put(R.id.divider_item, 11);
        sIncludedViews.put(R.id.cell_read_serial_number, 12);
        sIncludedViews.put(R.id.image_view_thumbnail, 13);
        sIncludedViews.put(R.id.label_serial_number, 14);
        sIncludedViews.put(R.id.text_view_middle, 15);
        sIncludedViews.put(R.id.space_middle, 16);
    }

    // bindings
    public RegisterClickListener mRegisterListener;
    /**
     * The listeners are created on the first bind with a non-null view model and reused
     * afterwards; executeBindings only replaces the view model each one holds.
     */
    public ReadSerialClickListener mReadSerialListener;
    public SelectModelClickListener mSelectModelListener;
    // views
    public final ConstraintLayout mReadSerialCell;
    // variables
    public long mDirtyFlags = -1L;

    public SerialNumberItemBinding(@NonNull View root) {
        // The constructor reads seventeen entries of the returned array, indexes 0 to 16.
        this(root, ViewDataBinding.k(null, root, 17, sIncludedViews));
    }

    private SerialNumberItemBinding(View root, Object[] bindings) {
        // Indexes 5 and 6 become the two clickable containers, and 2, 1 and 4 the first, second
        // and third texts, in the order the parent constructor takes them.
        super(root, (FrameLayout) bindings[5], (FrameLayout) bindings[6], (TextView) bindings[2],
                (TextView) bindings[1], (TextView) bindings[4]);
        // views of the layout that have no field of their own
        ConstraintLayout mCell_header = (ConstraintLayout) bindings[7];
        ConstraintLayout mCell_item = (ConstraintLayout) bindings[10];
        ConstraintLayout mCell_read_serial_number = (ConstraintLayout) bindings[12];
        View mDivider_header = (View) bindings[9];
        View mDivider_item = (View) bindings[11];
        ImageView mImage_view_thumbnail = (ImageView) bindings[13];
        TextView mText_label_name = (TextView) bindings[8];
        TextView mLabel_serial_number = (TextView) bindings[14];
        Space mSpace_middle = (Space) bindings[16];
        TextView mText_view_middle = (TextView) bindings[15];

        synchronized (this) {
            // 64 is bit 0x40, the initial full-bind bit; every branch of executeBindings tests it,
            // so the first pass fills all views.
            mDirtyFlags = 64;
        }
        firstContainer.setTag(null);
        secondContainer.setTag(null);
        firstText.setTag(null);
        secondText.setTag(null);
        thirdText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Index 3, the read-serial-number cell, gets its own field because executeBindings
        // attaches a click listener to it.
        mReadSerialCell = (ConstraintLayout) bindings[3];
        mReadSerialCell.setTag(null);
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    // Field Dirty Flags
    private static final int STATUS_MESSAGE = 0;
    private static final int SERIAL_VALID = 1;
    private static final int MODEL_MISMATCH = 2;
    private static final int REGISTERING = 3;
    private static final int DEVICE_NAME = 4;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    /**
     * localFieldId is one of the five slot ids registered in executeBindings, and slot n sets
     * dirty bit 1 << n, from 0x1 for the status message to 0x10 for the device name.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case STATUS_MESSAGE:
                return onChangeViewModelStatusMessage((ObservableField<String>) object, fieldId);
            case SERIAL_VALID:
                return onChangeViewModelSerialValid((ObservableField<Boolean>) object, fieldId);
            case MODEL_MISMATCH:
                return onChangeViewModelModelMismatch((ObservableField<Boolean>) object, fieldId);
            case REGISTERING:
                return onChangeViewModelRegistering((ObservableField<Boolean>) object, fieldId);
            case DEVICE_NAME:
                return onChangeViewModelDeviceName((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelStatusMessage(ObservableField<String> viewModelStatusMessage, int fieldId) {
        // As in the other handlers, only BR._all marks the field dirty; a change reported for one
        // specific property id returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSerialValid(ObservableField<Boolean> viewModelSerialValid, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelModelMismatch(ObservableField<Boolean> viewModelModelMismatch, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRegistering(ObservableField<Boolean> viewModelRegistering, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDeviceName(ObservableField<String> viewModelDeviceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable RegisterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x20 is in every mask that executeBindings tests, so a new view model re-reads
            // and re-registers all five fields and rebinds all three listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    public static final class RegisterClickListener implements View.OnClickListener {
        public RegisterViewModel mViewModel;

        @Override
        public final void onClick(View view) {
            RegisterViewModel viewModel = this.mViewModel;
            // Throws NullPointerException if executeBindings has not given this listener a view
            // model.
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // Posts a progress dialog action with the registering status text and the view
                // model's fragment name before the connection starts.
                EventBus.getDefault().post(new ProgressDialogAction(
                        viewModel.context.getString(R.string.progress_status_registering), 1001,
                        viewModel.fragmentName));
                // The connection state is reset before connect is called, so callbacks from this
                // attempt see three retries with finished and servicesDiscovered both false.
                viewModel.retryCount = 3;
                viewModel.finished = false;
                viewModel.servicesDiscovered = false;
                // Automatic connection is switched off on the shared application instance before
                // this manual connection begins.
                ChairApplication.instance.autoConnectEnabled = false;
                viewModel.chairConnection.connect(viewModel.chairDevice.getBleDevice(), viewModel.connectionCallback);
            }
        }
    }

    public static final class ReadSerialClickListener implements View.OnClickListener {
        public RegisterViewModel mViewModel;

        @Override
        public final void onClick(View view) {
            // The view model is only checked here and not used further; navigation passes no
            // arguments.
            Objects.requireNonNull(mViewModel);
            if (ClickGuard.canClick(view)) {
                Navigation.findNavController(view)
                        .navigate(R.id.action_registerSerialNumberFragment_to_readSerialNumberFragment, null);
            }
        }
    }

    public static final class SelectModelClickListener implements View.OnClickListener {
        public RegisterViewModel mViewModel;

        @Override
        public final void onClick(View view) {
            Objects.requireNonNull(mViewModel);
            if (ClickGuard.canClick(view)) {
                // Navigates from the registration screen to model selection through the controller
                // found from the clicked view.
                Navigation.findNavController(view)
                        .navigate(R.id.action_registerSerialNumberFragment_to_selectModelFragment, null);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a field change during this
            // pass sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        RegisterViewModel viewModel = this.viewModel;
        String viewModelStatusMessage = null;
        boolean viewModelSerialValid = false;
        int viewModelModelMismatchViewGONEViewVISIBLE = 0;
        int viewModelRegisteringViewVISIBLEViewGONE = 0;
        String viewModelDeviceName = null;
        RegisterClickListener viewModelRegisterAndroidViewViewOnClickListener = null;
        ReadSerialClickListener viewModelOnReadSerialNumberAndroidViewViewOnClickListener = null;
        SelectModelClickListener viewModelOnSelectModelAndroidViewViewOnClickListener = null;

        ObservableField<String> viewModelStatusMessageGet = null;
        ObservableField<Boolean> viewModelSerialValidGet = null;
        ObservableField<Boolean> viewModelModelMismatchGet = null;
        ObservableField<Boolean> viewModelRegisteringGet = null;
        ObservableField<String> viewModelDeviceNameGet = null;

        // 0x7f covers all seven bits. Example: if only the device name changed, the flags are
        // 0x10, so only the 0x70 branch and its view update run; after setViewModel the flags are
        // 0x20 and every branch runs.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x60L) != 0) {
                // With a null view model the listener locals stay null, and the cached listeners
                // keep the view model they were last given.
                if (viewModel != null) {
                    viewModelRegisterAndroidViewViewOnClickListener = mRegisterListener;
                    if (viewModelRegisterAndroidViewViewOnClickListener == null) {
                        viewModelRegisterAndroidViewViewOnClickListener = new RegisterClickListener();
                        mRegisterListener = viewModelRegisterAndroidViewViewOnClickListener;
                    }
                    viewModelRegisterAndroidViewViewOnClickListener.mViewModel = viewModel;
                    viewModelOnReadSerialNumberAndroidViewViewOnClickListener = mReadSerialListener;
                    if (viewModelOnReadSerialNumberAndroidViewViewOnClickListener == null) {
                        viewModelOnReadSerialNumberAndroidViewViewOnClickListener = new ReadSerialClickListener();
                        mReadSerialListener = viewModelOnReadSerialNumberAndroidViewViewOnClickListener;
                    }
                    viewModelOnReadSerialNumberAndroidViewViewOnClickListener.mViewModel = viewModel;
                    viewModelOnSelectModelAndroidViewViewOnClickListener = mSelectModelListener;
                    if (viewModelOnSelectModelAndroidViewViewOnClickListener == null) {
                        viewModelOnSelectModelAndroidViewViewOnClickListener = new SelectModelClickListener();
                        mSelectModelListener = viewModelOnSelectModelAndroidViewViewOnClickListener;
                    }
                    viewModelOnSelectModelAndroidViewViewOnClickListener.mViewModel = viewModel;
                }
            }

            if ((dirtyFlags & 0x61L) != 0) {
                // read viewModel.statusMessage
                viewModelStatusMessageGet = viewModel != null ? viewModel.statusMessage : null;
                // updateRegistration moves this slot's observer from the previously registered
                // field to this one, or drops it when the field is null.
                updateRegistration(STATUS_MESSAGE, viewModelStatusMessageGet);
                viewModelStatusMessage = viewModelStatusMessageGet != null ? viewModelStatusMessageGet.get() : null;
            }

            if ((dirtyFlags & 0x62L) != 0) {
                // read viewModel.serialValid
                viewModelSerialValidGet = viewModel != null ? viewModel.serialValid : null;
                updateRegistration(SERIAL_VALID, viewModelSerialValidGet);
                // safeUnbox turns a null field or null value into false, so an unset serial
                // validity disables the first container.
                viewModelSerialValid = safeUnbox(viewModelSerialValidGet != null ? viewModelSerialValidGet.get() : null);
            }

            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.modelMismatch
                viewModelModelMismatchGet = viewModel != null ? viewModel.modelMismatch : null;
                updateRegistration(MODEL_MISMATCH, viewModelModelMismatchGet);
                boolean viewModelModelMismatch = safeUnbox(viewModelModelMismatchGet != null ? viewModelModelMismatchGet.get() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelModelMismatch) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // A true mismatch shows the third text; false or null hides it with GONE.
                viewModelModelMismatchViewGONEViewVISIBLE = viewModelModelMismatch ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                // read viewModel.registering
                viewModelRegisteringGet = viewModel != null ? viewModel.registering : null;
                updateRegistration(REGISTERING, viewModelRegisteringGet);
                boolean viewModelRegistering = safeUnbox(viewModelRegisteringGet != null ? viewModelRegisteringGet.get() : null);
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelRegistering) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The second container is shown only while registering is true, and is GONE
                // otherwise, including when the field is null.
                viewModelRegisteringViewVISIBLEViewGONE = viewModelRegistering ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x70L) != 0) {
                // read viewModel.deviceName
                viewModelDeviceNameGet = viewModel != null ? viewModel.deviceName : null;
                updateRegistration(DEVICE_NAME, viewModelDeviceNameGet);
                viewModelDeviceName = viewModelDeviceNameGet != null ? viewModelDeviceNameGet.get() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {
            // The register listener goes on the first container, model selection on the second and
            // serial reading on the read cell; with a null view model all three receive null,
            // which removes their handlers.
            firstContainer.setOnClickListener(viewModelRegisterAndroidViewViewOnClickListener);
            secondContainer.setOnClickListener(viewModelOnSelectModelAndroidViewViewOnClickListener);
            mReadSerialCell.setOnClickListener(viewModelOnReadSerialNumberAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The first container is enabled only while the serial number is valid.
            firstContainer.setEnabled(viewModelSerialValid);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            secondContainer.setVisibility(viewModelRegisteringViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The status message goes to the first text and, below, the device name to the second,
            // each only when its own bit or a view-model bit is set.
            g_2.b(this.firstText, viewModelStatusMessage);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            g_2.b(this.secondText, viewModelDeviceName);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            thirdText.setVisibility(viewModelModelMismatchViewGONEViewVISIBLE);
        }

    }
}
