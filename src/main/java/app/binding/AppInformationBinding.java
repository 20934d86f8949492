/*
 * Keeps a list view in step with a legal-information view model. The constructor, setViewModel and
 * changes to the view model's legalItems list each set bits in dirtyFlags under a lock and ask for
 * a rebind. executeBindings later takes and clears those bits and applies them. On each pass with
 * any bit set it re-registers observation of the current list and installs a fresh ItemAdapter;
 * when the view model changed or a full rebind is due, it also attaches a reused click listener.
 * That listener either posts an event for an item url, posts an open-source licence action, or
 * counts build-number taps and opens the debug input screen once the count passes five.
 */
package app.binding;

import android.text.TextUtils;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.k_2;
import androidx.navigation.Navigation;

import java.util.Objects;

import app.chair.callback.OssLicenseAction;
import app.chair.model.ListItem;
import app.event.ItemDetailEvent;
import app.settings.LegalInfoViewModel;
import app.ui.ItemAdapter;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.R;

public final class AppInformationBinding extends MassageSettingBindingBase {

    /**
     * Created lazily and kept across rebinds; executeBindings only updates its viewModel, so the
     * listener reads whichever view model was bound last.
     */
    public ItemClickListener itemClickListener;
    // Bit 1: legal items list changed, bit 2: view model changed, bit 4: full rebind
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int index, Object object, int fieldId) {
        // Only observable slot 0 is handled, which is the legalItems list registered in
        // executeBindings; any other slot reports no change.
        if (index != 0) {
            return false;
        }
        return onChangeViewModelLegalItems((k_2) object, fieldId);
    }

    @Override
    public final void executeBindings() {
        long flags;
        androidx.databinding.ObservableArrayList<ListItem> legalItems = null;
        // Taking and clearing the bits in one locked step means a change that arrives while
        // bindings run sets new bits and triggers another pass instead of being wiped out.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ItemClickListener listener = null;
        LegalInfoViewModel viewModel = this.viewModel;

        // 7 covers all three bits and 6 covers view-model and full-rebind. A list-only change (bit
        // 1) re-reads the list but leaves the click listener alone. With a null view model the
        // listener stays null, so the ListView's click listener is removed at the end.
        if ((7 & flags) != 0) {
            if ((flags & 6) != 0 && viewModel != null) {
                listener = this.itemClickListener;
                if (listener == null) {
                    listener = new ItemClickListener();
                    this.itemClickListener = listener;
                }
                listener.viewModel = viewModel;
            }

            if (viewModel != null) {
                legalItems = viewModel.legalItems;
            } else {
                legalItems = null;
            }

            // Replaces whatever slot 0 was watching, or stops watching when the list is null, so
            // later list changes arrive through onFieldChange with index 0.
            updateRegistration(0, legalItems);
        }

        if ((7 & flags) != 0) {
            // A new adapter is built on every pass with any bit set, including plain list changes,
            // instead of the old adapter being updated.
            listView.setAdapter(new ItemAdapter(this.listView.getContext(), legalItems));
        }

        if ((flags & 6) != 0) {
            this.listView.setOnItemClickListener(listener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void setViewModel(LegalInfoViewModel newViewModel) {
        this.viewModel = newViewModel;
        synchronized (this) {
            // Bit 2 reaches both the list re-read and the listener update in executeBindings; 4 is
            // the property id passed to notifyPropertyChanged.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        this.requestRebind();
    }

    public AppInformationBinding(View view) {
        this(view, ViewDataBinding.k(null, view, 2, null));
    }

    private AppInformationBinding(View view, Object[] bindings) {
        super(view, (ListView) bindings[1]);
        // All bits are set while the tags are cleared, then narrowed to the full-rebind bit before
        // the first rebind request, which still runs every branch of executeBindings.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.listView.setTag((Object) null);
        // Tagging the root view with this binding under the dataBinding id lets the binding be
        // looked up from that view later.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }

    private boolean onChangeViewModelLegalItems(k_2 legalItems, int fieldId) {
        // Only field id 0 marks the list dirty; returning false for other ids tells the caller
        // nothing was handled.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public static final class ItemClickListener implements AdapterView.OnItemClickListener {
        public LegalInfoViewModel viewModel;

        @Override
        public final void onItemClick(AdapterView adapterView, View v, int i, long l) {
            LegalInfoViewModel viewModel = this.viewModel;
            // Fails with NullPointerException if a tap arrives before any view model was bound.
            Objects.requireNonNull(viewModel);

            // A refused click never navigates, even if it pushes the count past five; the next
            // accepted build-number tap then navigates at once.
            if (!ClickGuard.canClick(adapterView)) {
                // Suppressed clicks still count as taps on the build number
                if (viewModel.legalItems.get(i).tag != null &&
                        "build_number".equals(viewModel.legalItems.get(i).tag.toString())) {
                    viewModel.selectedIndex++;
                }
                return;
            }

            // A non-empty url takes precedence over the tag, so an item that has both posts
            // ItemDetailEvent and is never handled as a licence or build-number item.
            if (!TextUtils.isEmpty(viewModel.legalItems.get(i).url)) {
                EventBus.getDefault().post(
                        new ItemDetailEvent(viewModel.legalItems.get(i).url, viewModel.fragmentName));
            } else {
                if (viewModel.legalItems.get(i).tag != null &&
                        "oss_license".equals(viewModel.legalItems.get(i).tag.toString())) {
                    EventBus.getDefault().post(new OssLicenseAction(viewModel.fragmentName));
                } else if (viewModel.legalItems.get(i).tag != null &&
                        "build_number".equals(viewModel.legalItems.get(i).tag.toString())) {
                    // The count is never reset here. For example, five accepted taps bring it to 5
                    // without navigating; the sixth makes it 6 and navigates, and every later tap
                    // navigates again.
                    viewModel.selectedIndex++;
                    // More than five taps on the build number open the debug input screen
                    if (viewModel.selectedIndex > 5) {
                        Navigation.findNavController(v)
                                .navigate(R.id.action_appInformationFragment_to_debugInputFragment, null);
                    }
                }
            }
        }
    }
}
