/*
 * Binds an auth code entry form to an InputAuthCodeViewModel. Two observable fields on the view
 * model drive the edit text and the input layout's error, and typed text flows back to the view
 * model through authCodeWatcher. onFieldChange and setViewModel record changes as bits in
 * mDirtyFlags, and executeBindings then applies them, clearing the flags under the lock and
 * touching only the views whose bits are set. The two nested click listeners are created lazily,
 * reused when the view model changes and always carry the current view model. One posts an event
 * that opens a detail item; the other clears the error and sends an account patch request.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;
import app.util.ClickGuard;
import app.viewmodel.course.DismissRunnable;
import app.event.ItemDetailEvent;
import io.reactivex.disposables.CompositeDisposable;
import app.chair.callback.OpenDetailScreenAction;
import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.settings.InputAuthCodeViewModel;
import io.reactivex.Observable;
import app.adapters.BindingAdapters;
import util.ChairUtils;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountPatchRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.bravivex.commons.widget.UnderLineTextView;

public final class AuthCodeBinding2 extends TextInputFormBinding {
    /**
     * Maps ids of layout views that have no binding expressions to slots 5 to 8 of the array built
     * in the public constructor; those slots are looked up but never stored in fields.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public AuthCodeBinding2.ResendAuthCodeClickListener resendClickListener;
    // Writes text typed into the auth code field back to the view model
    public InverseBindingListener authCodeWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String authCode = BindingAdapters.getText(AuthCodeBinding2.this.editText);
            InputAuthCodeViewModel viewModel = AuthCodeBinding2.this.viewModel;
            // Before setViewModel, or while the view model's field is null, the typed text is
            // dropped rather than stored.
            if (viewModel != null) {
                ObservableField<String> authCodeField = viewModel.authCode;
                if (authCodeField != null) {
                    authCodeField.set(authCode);
                }
            }
        }
    };
    public AuthCodeBinding2.ReceiveHelpClickListener receiveHelpClickListener;
    /**
     * Bit 1 marks a change to authCodeError, 2 a change to authCode, 4 a replaced view model and 8
     * the first binding. The constructor overwrites this initial value with 8, so the first pass
     * binds everything.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step means a change that arrives during
        // this pass sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        InputAuthCodeViewModel viewModel = this.viewModel;
        boolean errorEnabled = false;
        String authCode;
        ReceiveHelpClickListener receiveHelp;
        ResendAuthCodeClickListener resend;
        String authCodeError;

        // 0xf is the union of all four bits, and each mask below joins a field's own bit with 4
        // and 8. For example, flags 1 (only the error changed) passes 0xd and reads the error, but
        // fails 0xc and 0xe, so the listeners and text are left as they were.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                ObservableField<String> errorField;
                if (viewModel != null) {
                    errorField = viewModel.authCodeError;
                } else {
                    errorField = null;
                }
                // Slot 0 ties the error field to onFieldChange id 0; a null field clears that
                // slot, so a previous view model's field stops triggering rebinds.
                this.updateRegistration(0, errorField);
                if (errorField != null) {
                    authCodeError = errorField.get();
                } else {
                    authCodeError = null;
                }
                // errorEnabled stays false when the view model or its error field is null.
                errorEnabled = ChairUtils.hasText(authCodeError);
            } else {
                authCodeError = null;
            }

            // Listeners are refreshed only on the first bind or a view model change; with a null
            // view model both are null, and the views lose their click listeners.
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                resend = resendClickListener;
                if (resend == null) {
                    resend = new ResendAuthCodeClickListener();
                    resendClickListener = resend;
                }
                resend.viewModel = viewModel;
                receiveHelp = receiveHelpClickListener;
                if (receiveHelp == null) {
                    receiveHelp = new ReceiveHelpClickListener();
                    receiveHelpClickListener = receiveHelp;
                }
                receiveHelp.viewModel = viewModel;
            } else {
                resend = null;
                receiveHelp = null;
            }

            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField<String> authCodeField;
                if (viewModel != null) {
                    authCodeField = viewModel.authCode;
                } else {
                    authCodeField = null;
                }
                // Slot 1 ties the auth code field to onFieldChange id 1.
                this.updateRegistration(1, authCodeField);
                if (authCodeField != null) {
                    authCode = authCodeField.get();
                } else {
                    authCode = null;
                }
            } else {
                authCode = null;
            }
        } else {
            receiveHelp = null;
            authCode = null;
            authCodeError = null;
            resend = null;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            frameLayout.setOnClickListener(resend);
            underLineText.setOnClickListener(receiveHelp);
        }

        if ((dirtyFlags & 0xeL) != 0L) {
            BindingAdapters.setText(this.editText, authCode);
        }

        // Only the constructor sets bit 8, so the watcher is attached once, on the first pass.
        if ((dirtyFlags & 8L) != 0L) {
            BindingAdapters.setTextWatcher(this.editText, this.authCodeWatcher);
        }

        // Enabled state and message are applied together, so a null message arrives with
        // errorEnabled false.
        if ((dirtyFlags & 0xdL) != 0L) {
            inputLayout.setErrorEnabled(errorEnabled);
            inputLayout.setError(authCodeError);
        }
    }

    @Override
    public final boolean onFieldChange(int id, Object object, int data) {
        boolean changed = false;
        switch (id) {
            case 0:
                // Only data 0, the plain change notice, marks the field dirty; the return value
                // tells the caller whether a rebind is needed.
                if (data == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            case 1:
                if (data == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                        changed = true;
                    }
                }
                return changed;
            default:
                return false;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setViewModel(InputAuthCodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        // Property id 4 is announced to observers of this binding, and the requested rebind runs
        // executeBindings with bit 4 set.
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    public AuthCodeBinding2(View root) {
        // Collects 9 views from the root: indices 0 to 4 are the bound views passed to the
        // superclass, and 5 to 8 come from sViewsWithIds.
        this(root, ViewDataBinding.k(null, root, 9, sViewsWithIds));
    }

    private AuthCodeBinding2(View root, Object[] bindings) {
        super(root, (FrameLayout) bindings[4], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (UnderLineTextView) bindings[3]);
        // Clearing the layout's tags marks these views as bound; the root then carries this
        // binding under R.id.dataBinding.
        this.frameLayout.setTag(null);
        this.editText.setTag(null);
        this.inputLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.underLineText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.cell_header_auth_code, 5);
        sViewsWithIds.put(R.id.cell_auth_code, 6);
        sViewsWithIds.put(R.id.divider_auth_code, 7);
        sViewsWithIds.put(R.id.space_middle, 8);
    }

    public static final class ReceiveHelpClickListener implements View.OnClickListener {
        public InputAuthCodeViewModel viewModel;

        @Override
        public final void onClick(View view) {
            InputAuthCodeViewModel viewModel = this.viewModel;
            // ClickGuard.canClick must allow the click before anything happens; the view model
            // used is the one assigned in executeBindings.
            if (ClickGuard.canClick(view)) {
                EventBus.getDefault().post(new ItemDetailEvent(viewModel.context.getString(R.string.not_receive_auth_code_url), viewModel.fragmentName));
            }
        }
    }

    public static final class ResendAuthCodeClickListener implements View.OnClickListener {
        public InputAuthCodeViewModel viewModel;

        @Override
        public final void onClick(View view) {
            InputAuthCodeViewModel viewModel = this.viewModel;
            if (ClickGuard.canClick(view)) {
                viewModel.authCodeError.set("");
                // contactType 1 selects the mail address path for the patch request; any other
                // value selects the phone number.
                String target = viewModel.contactType == 1 ? "mail_address" : "phone_number";
                EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                IChairApi api = ChairService.getInterface();
                CompositeDisposable disposables = viewModel.disposables;
                // The request is subscribed on the io scheduler and observed on the Android main
                // thread, where the handlers run against the view model.
                Observable single = api.patchAccount(target, new AccountPatchRequest(viewModel.phoneNumberOrMailAddress, viewModel.authCode.get())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                AccountLoadedHandler onSuccess = new AccountLoadedHandler(viewModel, 22);
                CallbackDispatcher onError = new CallbackDispatcher(viewModel, 27);
                // Success goes to AccountLoadedHandler, errors to CallbackDispatcher and
                // completion to DismissRunnable; adding the subscription to the view model's
                // composite lets it be cancelled along with it.
                disposables.add(single.subscribe(onSuccess, onError, new DismissRunnable(viewModel.disposables, 20)));
            }
        }
    }
}
