/*
 * Binds a firmware view model's observable fields to a swipe-to-refresh screen and sends taps on
 * the container to the update warning screen. Each ObservableField is registered under a local
 * field id, and onFieldChange turns a change on that id into one bit of dirtyFlags.
 * executeBindings takes and clears those bits under the lock, then touches only the views whose
 * masks match. Swiping down calls onRefresh, which asks the view model to fetch the firmware files
 * again. setViewModel sets its own bit, so every field is registered again and every view is
 * refreshed.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import app.binding.callback.CourseRefreshListener;
import org.parceler.Parcels;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.R;
import viewmodel.firmware.FirmwareListViewModel;

public final class FirmwareUpdateInformationBinding extends SwipeRefreshBinding implements CourseRefreshListener.RefreshCallback {

    /**
     * Maps layout view ids to slots in the bindings array; slots 7 to 18 hold the cells, dividers,
     * spacer and image, which the private constructor casts but never binds.
     */
    public static final SparseIntArray viewIdIndexes;
    /**
     * Bundle key under which the tapped firmware is passed to the warning screen.
     */
    private static final String NAME = "FirmwareFile";
    /**
     * Created on the first binding pass that has a view model and reused afterwards; only its
     * firmwareModel is replaced.
     */
    public FirmwareUpdateClickListener clickListener;
    /**
     * Bits 1, 2, 4, 8, 16 and 32 mark version, releaseDate, description, name, available and
     * loading; 64 marks a new view model and 128 marks the first pass.
     */
    public long dirtyFlags;
    /**
     * Built once in the constructor and attached to the refresh layout only on the first binding
     * pass.
     */
    public final CourseRefreshListener refreshListener;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.cell_header_model, 7);
        viewIdIndexes.put(R.id.text_view_header_model, 8);
        viewIdIndexes.put(R.id.cell_model, 9);
        viewIdIndexes.put(R.id.divider_model, 10);
        viewIdIndexes.put(R.id.cell_header_latest_version, 11);
        viewIdIndexes.put(R.id.text_view_header_latest_version, 12);
        viewIdIndexes.put(R.id.cell_latest_version, 13);
        viewIdIndexes.put(R.id.divider_inner_description, 14);
        viewIdIndexes.put(R.id.divider_latest_version, 15);
        viewIdIndexes.put(R.id.space_middle, 16);
        viewIdIndexes.put(R.id.cell_can_update_message, 17);
        viewIdIndexes.put(R.id.image_view_custom_select_message, 18);
    }

    public FirmwareUpdateInformationBinding(View view) {
        // The private constructor reads slots 0 to 18 of the returned array, so the count of 19
        // must match the highest index plus one.
        this(view, ViewDataBinding.k(null, view, 19, viewIdIndexes));
    }

    // Receives the views found while mapping the layout
    private FirmwareUpdateInformationBinding(View view, Object[] bindings) {
        // The superclass receives container from slot 6, title 5, refreshLayout 1, subtitle 4,
        // summary 3 and footer 2.
        super(view, (FrameLayout) bindings[6], (TextView) bindings[5], (SwipeRefreshLayout) bindings[1],
                (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        ConstraintLayout cellCanUpdateMessage = (ConstraintLayout) bindings[17];
        ConstraintLayout cellHeaderLatestVersion = (ConstraintLayout) bindings[11];
        ConstraintLayout cellHeaderModel = (ConstraintLayout) bindings[7];
        ConstraintLayout cellLatestVersion = (ConstraintLayout) bindings[13];
        ConstraintLayout cellModel = (ConstraintLayout) bindings[9];
        View dividerInnerDescription = (View) bindings[14];
        View dividerLatestVersion = (View) bindings[15];
        View dividerModel = (View) bindings[10];
        ImageView imageViewCustomSelectMessage = (ImageView) bindings[18];
        Space spaceMiddle = (Space) bindings[16];
        TextView textViewHeaderLatestVersion = (TextView) bindings[12];
        TextView textViewHeaderModel = (TextView) bindings[8];
        this.container.setTag(null);
        this.title.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.refreshLayout.setTag(null);
        this.subtitle.setTag(null);
        this.summary.setTag(null);
        this.footer.setTag(null);
        // Tags the root view so this binding can be found again from it.
        view.setTag(R.id.dataBinding, this);
        // Passing this as the callback routes swipe refreshes to onRefresh below.
        this.refreshListener = new CourseRefreshListener(this);
        synchronized (this) {
            // Every mask in executeBindings includes 128, so the first pass binds all views and is
            // the only pass that attaches the refresh listener.
            this.dirtyFlags = 128;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String description;

        String name;
        boolean loading;
        boolean available;
        String releaseDate;
        FirmwareUpdateClickListener clickListener;
        String version;

        // Taking and clearing the bits together under the lock means a change that arrives during
        // binding sets a new bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        FirmwareListViewModel viewModel = this.viewModel;

        description = null;
        name = null;
        loading = false;
        available = false;
        releaseDate = null;
        clickListener = null;
        version = null;

        if ((255 & dirtyFlags) != 0) {
            // For example, after a release date change dirtyFlags is 2; 2 & 194 is nonzero, so
            // only the release date is read, while 2 & 193 is zero and the version is skipped.
            if ((dirtyFlags & 193) != 0) {
                ObservableField<String> versionField;
                if (viewModel != null)
                    versionField = viewModel.version;
                else
                    versionField = null;
                // Keeps local field id 0 linked to the current version field, so its changes reach
                // case 0 of onFieldChange; a null field is passed when there is no view model.
                updateRegistration(0, versionField);
                if(versionField != null)
                    version = versionField.get();
            }
            if ((dirtyFlags & 194) != 0) {
                ObservableField<String> releaseDateField;
                if (viewModel != null)
                    releaseDateField = viewModel.releaseDate;
                else
                    releaseDateField = null;
                updateRegistration(1, releaseDateField);
                if(releaseDateField != null)
                    releaseDate = releaseDateField.get();
            }
            if ((dirtyFlags & 196) != 0) {
                ObservableField<String> descriptionField;
                if (viewModel != null)
                    descriptionField = viewModel.description;
                else
                    descriptionField = null;
                updateRegistration(2, descriptionField);
                if(descriptionField != null)
                    description = descriptionField.get();
            }
            if ((dirtyFlags & 200) != 0) {
                ObservableField<String> nameField;
                if (viewModel != null)
                    nameField = viewModel.name;
                else
                    nameField = null;
                updateRegistration(3, nameField);
                if(nameField != null)
                    name = nameField.get();
            }
            // With no view model clickListener stays null, and the container's click listener is
            // then set to null below.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                clickListener = this.clickListener;
                if (clickListener == null) {
                    clickListener = new FirmwareUpdateClickListener();
                    this.clickListener = clickListener;
                }
                clickListener.firmwareModel = viewModel;
            }
            if ((dirtyFlags & 208) != 0) {
                ObservableField<Boolean> availableField;
                if (viewModel != null)
                    availableField = viewModel.available;
                else
                    availableField = null;
                updateRegistration(4, availableField);
                // safeUnbox gives false for a null field or value, so the container is disabled
                // until availability is known to be true.
                available = ViewDataBinding.safeUnbox(availableField != null ? availableField.get() : null);
            }
            if ((dirtyFlags & 224) != 0) {
                ObservableField<Boolean> loadingField;
                if (viewModel != null)
                    loadingField = viewModel.loading;
                else
                    loadingField = null;
                updateRegistration(5, loadingField);
                loading = ViewDataBinding.safeUnbox(loadingField != null ? loadingField.get() : null);
            }
        }
        if ((dirtyFlags & 208) != 0) {
            this.container.setEnabled(available);
        }
        if ((dirtyFlags & 192) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 196) != 0) {
            TextViewBindingAdapter.setText(this.title, description);
        }
        if ((dirtyFlags & 224) != 0) {
            this.refreshLayout.setRefreshing(loading);
        }
        // Bit 128 is set only by the constructor, so the listener is not attached again on later
        // passes.
        if ((dirtyFlags & 128) != 0) {
            this.refreshLayout.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 194) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, releaseDate);
        }
        if ((dirtyFlags & 193) != 0) {
            TextViewBindingAdapter.setText(this.summary, version);
        }
        if ((dirtyFlags & 200) != 0) {
            TextViewBindingAdapter.setText(this.footer, name);
        }
    }

    @Override
    public final void onRefresh() {
        // Without a view model a swipe does nothing, and the spinner is not cleared here.
        FirmwareListViewModel firmwareListViewModel = this.viewModel;
        if (firmwareListViewModel != null) {
            firmwareListViewModel.fetchFirmwareFiles();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if(this.dirtyFlags != 0L)
                pending = true;
            else
                pending = false;
            return pending;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets the dirty bit that executeBindings masks for the same field: 0 is version
        // (1), 1 releaseDate (2), 2 description (4), 3 name (8), 4 available (16), 5 loading (32).
        switch(localFieldId) {
            case 0: {
                ObservableField<String> versionField = (ObservableField<String>) object;
                // ObservableField reports a change to its value with field id 0; any other id
                // leaves dirtyFlags unchanged and returns false.
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ObservableField<String> releaseDateField = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                ObservableField<String> descriptionField = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                ObservableField<String> nameField = (ObservableField<String>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 8;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                ObservableField<Boolean> availableField = (ObservableField<Boolean>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 16;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                ObservableField<Boolean> loadingField = (ObservableField<Boolean>) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 32;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(FirmwareListViewModel viewModel) {
        // For example, dirtyFlags becomes 64; every field mask includes 64, so all six fields are
        // registered again and all views are set, while 64 & 128 is zero and the refresh listener
        // is left as it is.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 64;
        }
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    /**
     * Holds the view model it was last bound to and uses it when the container is tapped.
     */
    public static final class FirmwareUpdateClickListener
            implements View.OnClickListener {
        public FirmwareListViewModel firmwareModel;
        @Override
        public final void onClick(View view) {
            FirmwareListViewModel fm = firmwareModel;
            // Throws NullPointerException if a tap arrives before a binding pass has set
            // firmwareModel.
            Objects.requireNonNull(fm);

            // Nothing is navigated when ClickGuard.canClick returns false for this view.
            if (ClickGuard.canClick(view)) {
                Bundle bundle = new Bundle();
                // Parcels.wrap turns the view model's firmware into a Parcelable so it can go into
                // the navigation arguments.
                bundle.putParcelable(NAME, Parcels.wrap(fm.firmware));
                Navigation.findNavController(view).navigate(R.id.action_firmwareUpdateInformationFragment_to_firmwareUpdateWarningFragment, bundle);
            }
        }
    }
}
