/*
 * Binds an AccountSettingsViewModel to a screen with a list of link rows and a clickable frame
 * that submits account registration. dirtyFlags holds 0x1 for a links change, 0x2 for a new view
 * model and 0x4 for the constructor's first pass. e clears these bits under the lock, refreshes
 * the items for any bit, and refreshes the frame listener for 0x2 or 0x4. A frame click posts an
 * OpenDetailScreenAction, builds an AccountPostRequest from the view model's account and sends it,
 * keeping the subscription in the view model's disposables.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import app.adapters.BindingAdapters;
import app.callback.ApiResultHandler;
import app.callbacks.CallbackDispatcher;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.model.ListItem;
import app.util.ClickGuard;
import app.viewmodel.AccountSettingsViewModel;
import app.viewmodel.course.DismissRunnable;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public final class RegisterAccountBinding extends FrameListBinding {
    /**
     * Maps four layout IDs to slots 3 to 6 of the seven-slot view array; only slots 0 to 2 are
     * read here.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Created on the first pass with a view model, then reused with its viewModel replaced on each
     * pass with bit 0x2 or 0x4.
     */
    public RegisterAccountClickListener clickListener;
    public long dirtyFlags;

    static {
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.text_view_guide, 3);
        RegisterAccountBinding.VIEWS_WITH_IDS.put(R.id.divider_guide, 4);
        RegisterAccountBinding.VIEWS_WITH_IDS.put(R.id.layout_recycler_view, 5);
        RegisterAccountBinding.VIEWS_WITH_IDS.put(R.id.space_middle, 6);
    }

    public RegisterAccountBinding(final View view) {
        final Object[] bindings = ViewDataBinding.k(null, view, 7, RegisterAccountBinding.VIEWS_WITH_IDS);
        super(view, (FrameLayout) bindings[2], (RecyclerView) bindings[1]);
        this.dirtyFlags = -1L;
        this.frame.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.list.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x4 lies in both masks 0x7 and 0x6, so the first pass sets the items and the
            // frame listener.
            this.dirtyFlags = 4L;
        }
        this.n();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Copies and clears the bits under the lock, so changes flagged during the pass wait for the
     * next one.
     */
    @Override
    public final void e() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final AccountSettingsViewModel viewModel = this.viewModel;
        RegisterAccountClickListener clickListener = null;
        androidx.databinding.k_2<ListItem> links = null;
        final long n = 0x7L & dirty;
        // Mask 0x7 matches any bit, so the links list is read again and passed to r on every pass.
        if (n != 0x0L) {
            // A links change alone (dirty 0x1) skips this, and the null listener is not applied
            // because 0x6 is clear; setViewModel(null) gives dirty 0x2 and removes the frame
            // listener.
            if ((dirty & 0x6L) != 0x0L && viewModel != null) {
                clickListener = this.clickListener;
                if (clickListener == null) {
                    this.clickListener = clickListener = new RegisterAccountClickListener();
                }
                clickListener.viewModel = viewModel;
            } else {
                clickListener = null;
            }
            if (viewModel != null) {
                links = viewModel.links;
            }
            // Slot 0 matches case 0 in l, which routes changes of this list to onLinksChange; with
            // no view model, null is passed.
            this.r(0, links);
        } else {
            links = null;
        }
        if ((dirty & 0x6L) != 0x0L) {
            this.frame.setOnClickListener(clickListener);
        }
        if (n != 0x0L) {
            BindingAdapters.setItems(this.list, links);
        }
    }

    /**
     * Only slot 0 is handled; any other slot returns false.
     */
    @Override
    public final boolean l(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onLinksChange((androidx.databinding.k_2) o, n2);
            }
        }
    }

    /**
     * Only change id 0 sets bit 0x1 and returns true.
     */
    private boolean onLinksChange(final androidx.databinding.k_2 links, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }


    /**
     * Bit 0x2 lies in both masks, so the next pass rebinds the listener and the items.
     */
    @Override
    public final void setViewModel(final AccountSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.d(4);
        this.n();
    }

    /**
     * アカウント情報登録
     */
    public final static class RegisterAccountClickListener implements View.OnClickListener {
        public AccountSettingsViewModel viewModel;

        /**
         * Throws NullPointerException with no view model and does nothing when ClickGuard refuses.
         * The detail event is posted before the request is built.
         */
        @Override
        public final void onClick(final View view) {
            final AccountSettingsViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                // Locale.US keeps the yyyy-MM-dd birthday in ASCII digits whatever the device
                // locale is.
                final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                AccountPostRequest request;
                Float height;
                Float bodyWeight = null;
                Float shoeSize = null;

                final IChairApi anInterface = ChairService.getInterface();
                final String authCode = viewModel.account.getAuthCode();
                final String accountName = viewModel.account.getAccountName();
                final int contactType = viewModel.account.getContactType();
                // Contact type 1 sends only the mail address and type 2 only the phone number. For
                // example, type 2 gives a null mailAddress and the stored phone number, and any
                // other type sends neither.
                final String mailAddress = (viewModel.account.getContactType() != 1) ? null : viewModel.account.getMailAddress();
                String phoneNumber = viewModel.account.getContactType() != 2 ? null : viewModel.account.getPhoneNumber();
                String password = viewModel.account.getPassword();
                String birthday = null;
                String sexType = null;
                if (viewModel.account.getSexType() != null) sexType = viewModel.account.getSexType().getCode();
                if (viewModel.account.getBirthday() != null) birthday = dateFormat.format(viewModel.account.getBirthday());
                // A height or body weight of 0 is sent as null; a non-zero value is sent through
                // getHeightCm or getBodyWeightKg rather than the raw getter.
                if (viewModel.account.getHeight().floatValue() != 0.0F) height = viewModel.account.getHeightCm();
                else height = null;
                if (viewModel.account.getBodyWeight().floatValue() != 0.0F) bodyWeight = viewModel.account.getBodyWeightKg();
                String clothesSize = null;
                // Clothes and shoe sizes are null when no type is chosen; the shoe size is the
                // type's size field converted to float.
                if (viewModel.account.getClothesSizeType() != null) clothesSize = viewModel.account.getClothesSizeType().getCode();
                if (viewModel.account.getShoeSizeType() != null) shoeSize = (float) viewModel.account.getShoeSizeType().size;
                boolean utilizationOfHistory = viewModel.account.isUtilizationOfHistory();
                request = new AccountPostRequest(authCode,
                          accountName,
                         contactType,
                         mailAddress,
                           phoneNumber,
                        password,
                          sexType,
                          birthday,
                          height,
                        bodyWeight,
                          clothesSize,
                          shoeSize,
                     utilizationOfHistory);
                final CompositeDisposable disposables = viewModel.disposables;
                // Sent on the io scheduler, with results delivered on the main thread.
                final Observable single = anInterface.registerAccount(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ApiResultHandler apiResultHandler = new ApiResultHandler(viewModel, view, 6);
                CallbackDispatcher apiErrorHandler = new CallbackDispatcher(viewModel, 23);
                final CompositeDisposable disposables2 = viewModel.disposables;
                Objects.requireNonNull(disposables2);
                DismissRunnable dismissRunnable = new DismissRunnable(disposables2, 13);
                // The three handlers get the view model, the clicked view and the disposables as
                // built above; the returned Disposable goes into the view model's disposables.
                disposables.add(single.subscribe(apiResultHandler, apiErrorHandler, dismissRunnable));
            }
        }
    }
}
