/*
 * Binds a login form to a LoginFormViewModel: the account-name and password fields, an auto-login
 * checkbox, two FrameLayouts and an underlined text. Construction, a new view model, or a change
 * in the mailAddress, autoLogin or password holder each sets a bit in mDirtyFlags. e() consumes
 * those bits and refreshes only the views they cover. The checkbox and text listeners copy user
 * input back into the same holders, so those bindings run both ways. Click listeners are built
 * once, retargeted on each rebinding and post EventBus events; the first FrameLayout also starts
 * the login request.
 */
package app.binding;

import android.text.TextUtils;
import org.greenrobot.eventbus.EventBus;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.h_2;
import androidx.databinding.l_2;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import app.callbacks.CallbackDispatcher;
import app.callbacks.CallbackRouter;
import dialog.ErrorDialogEvent;
import app.chair.callback.HelpNavigationAction;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.callback.HostNavigationAction;
import app.util.ClickGuard;
import app.viewmodel.course.DismissRunnable;
import app.viewmodel.course.LoginFormViewModel;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostRequest;
import jp.co.bravivex.commons.widget.UnderLineTextView;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * ログインフォーム
 */
public final class LoginBinding extends CheckboxFormBinding {

    /**
     * Fills slots 7 to 15 of the 16-slot array built in the constructor; the constructor itself
     * reads only slots 0 to 6, so these entries are never cast here.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        sViewIds.put(R.id.text_view_dummy, 7);
        sViewIds.put(R.id.cell_account_name, 8);
        sViewIds.put(R.id.input_layout_account_name, 9);
        sViewIds.put(R.id.divider_account_name, 10);
        sViewIds.put(R.id.cell_password, 11);
        sViewIds.put(R.id.input_layout_password, 12);
        sViewIds.put(R.id.divider_password, 13);
        sViewIds.put(R.id.space_middle, 14);
        sViewIds.put(R.id.text_view_login_information, 15);
    }
    /**
     * Bits: 0x01 mailAddress, 0x02 autoLogin, 0x04 password, 0x08 view model, 0x10 first pass. The
     * constructor body replaces the -1 with 0x10.
     */
    public long mDirtyFlags = -1;

    public LoginBinding(View rootView) {
        this(rootView, ViewDataBinding.k(null, rootView, 16, sViewIds));
    }

    private LoginBinding(View rootView, Object[] bindings) {
        // Slot map: 5 is the first FrameLayout (login click), 6 the second FrameLayout, 3 the
        // checkbox, 1 the account-name field, 2 the password field, 4 the underlined text and 0
        // the root.
        super(rootView,
                (FrameLayout) bindings[5],
                (FrameLayout) bindings[6],
                (AppCompatCheckBox) bindings[3],
                (TextInputEditText) bindings[1],
                (TextInputEditText) bindings[2],
                (UnderLineTextView) bindings[4]
        )
        ;
        this.firstFrameLayout.setTag(null);
        this.secondFrameLayout.setTag(null);
        this.checkBox.setTag(null);
        this.firstEditText.setTag(null);
        this.secondEditText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.underLineText.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // 全バインディングを無効化
        synchronized (this) {
            // Every mask in e() includes 0x10, so the first pass refreshes all values and attaches
            // all listeners.
            mDirtyFlags = 0x10L;
        }
        n();
    }

    @Override
    public final void e() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets a fresh bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the view model or a holder is null; for example, a
        // null view model writes null into both text fields.
        boolean checkboxState = false;
        String accountName = null;
        String password = null;
        LoginFormViewModel vm = this.viewModel;
        TertiaryClickListener vm1 = null;
        SecondaryClickListener vm2 = null;
        LoginClickListener vm3 = null;
        if ((0x1fL & dirtyFlags) != 0) {
            // Listener objects are created once and reused, with only their viewModel field
            // swapped. With a null view model they stay null, so the click listeners set below are
            // cleared.
            if ((dirtyFlags & 0x18L) != 0 && vm != null) {
                vm1 = this.tertiaryListener;
                if (vm1 == null) {
                    vm1 = new TertiaryClickListener();
                    this.tertiaryListener = vm1;
                }
                vm1.viewModel = vm;
                vm2 = this.secondaryListener;
                if (vm2 == null) {
                    vm2 = new SecondaryClickListener();
                    this.secondaryListener = vm2;
                }
                vm2.viewModel = vm;
                vm3 = this.loginListener;
                if (vm3 == null) {
                    vm3 = new LoginClickListener();
                    this.loginListener = vm3;
                }
                vm3.viewModel = vm;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.l_2<String> mailAddressObservable = vm != null ? vm.mailAddress : null;
                // The id 0 is the localFieldId that l() routes to onChangeViewmodelMailAddress;
                // ids 1 and 2 below match the autoLogin and password cases in the same way.
                q(0, mailAddressObservable);
                if (mailAddressObservable != null) {
                    accountName = mailAddressObservable.j;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.databinding.l_2<Boolean> autoLoginObservable = vm != null ? vm.autoLogin : null;
                q(1, autoLoginObservable);
                Boolean autoLoginValue = autoLoginObservable != null ? autoLoginObservable.j : null;
                checkboxState = p(autoLoginValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.databinding.l_2<String> passwordObservable = vm != null ? vm.password : null;
                q(2, passwordObservable);
                if (passwordObservable != null) {
                    password = passwordObservable.j;
                }
            }
        }
        // Only bits 0x08 and 0x10 rebind the clicks. For example, a mailAddress change alone gives
        // 0x01; 0x01 & 0x18 is 0, so the listeners stay, while 0x01 & 0x19 refreshes the account
        // name.
        if ((dirtyFlags & 0x18) != 0) {
            this.firstFrameLayout.setOnClickListener(vm3);
            // The second FrameLayout gets the Tertiary listener and the underlined text gets the
            // Secondary one.
            this.secondFrameLayout.setOnClickListener(vm1);
            this.underLineText.setOnClickListener(vm2);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            q0.b_2.a(this.checkBox, checkboxState);
        }
        // Input listeners are attached only under bit 0x10, which in this class only the
        // constructor sets. They read the viewModel field on every event, so a new view model
        // needs no reattachment.
        if ((0x10L & dirtyFlags) != 0) {
            // 双方向バインディングのリスナーを登録
            androidx.databinding.h_2 listener = checkedListener;
            // A null checkedListener removes the checkbox's change listener; otherwise it is
            // wrapped in q0.a_2.
            this.checkBox.setOnCheckedChangeListener(listener == null ? null : new q0.a_2(listener));
            q0.g_2.c(this.firstEditText, accountNameListener);
            q0.g_2.c(this.secondEditText, passwordListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            q0.g_2.b(this.firstEditText, accountName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            q0.g_2.b(this.secondEditText, password);
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean l(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelMailAddress((androidx.databinding.l_2) object, fieldId);
            case 1:
                return onChangeViewmodelAutoLogin((androidx.databinding.l_2) object, fieldId);
            case 2:
                return onChangeViewmodelPassword((androidx.databinding.l_2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelMailAddress(androidx.databinding.l_2<String> viewmodelMailAddress, int fieldId) {
        // Only field id 0 marks the binding dirty, and any other id is declined; the autoLogin and
        // password handlers do the same with bits 0x02 and 0x04.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x01L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewmodelAutoLogin(androidx.databinding.l_2<Boolean> viewmodelAutoLogin, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x02L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewmodelPassword(androidx.databinding.l_2<String> viewmodelPassword, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x04L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(LoginFormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x08 is in every value mask (0x19, 0x1a, 0x1c) and in the listener mask 0x18, so
            // the next e() rereads all three holders and rebinds the clicks.
            mDirtyFlags |= 0x08L;
        }
        d(4);
        n();
    }
    public static final class LoginClickListener implements View.OnClickListener {
        public LoginFormViewModel viewModel;
        @Override
        public void onClick(View view) {
            LoginFormViewModel vm = this.viewModel;
            // Throws NullPointerException if this listener never got a view model; the rest runs
            // only when ClickGuard.canClick allows the click.
            Objects.requireNonNull(vm);
            if (ClickGuard.canClick(view)) {
                // The help navigation event is posted before validation, so it goes out even when
                // the credentials are rejected.
                EventBus.getDefault().post(new HelpNavigationAction(vm.activityName, 0));
                // TextUtils.isEmpty is true for null as well as empty text, so a missing value in
                // either holder shows the error dialog and returns before any request.
                if (TextUtils.isEmpty(vm.mailAddress.j) || TextUtils.isEmpty(vm.password.j)) {
                    // エラー表示
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            vm.context.getString(R.string.error),
                            vm.context.getString(R.string.error_message_login_auth),
                            0,
                            vm.fragmentName));
                    return;
                }
                EventBus.getDefault().post(new OpenDetailScreenAction(vm.fragmentName));
                // The login call subscribes on the io scheduler and is observed on the main
                // thread; its disposable, with success, error and completion handlers, is kept in
                // vm.disposables.
                Observable stream = ChairService.getInterface()
                        .login(new LoginPostRequest(vm.mailAddress.j, vm.password.j))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                vm.disposables.add(stream
                        .subscribe(new CallbackRouter(vm, 9)
                                , new CallbackDispatcher(vm, 8)
                                , new DismissRunnable(vm.disposables, 0)));
            }
        }
    }
    /**
     * Attached to the underlined text; it posts a HelpNavigationAction for the activity, behind
     * the same null check and click guard as the login click.
     */
    public static final class SecondaryClickListener implements View.OnClickListener {
        public LoginFormViewModel viewModel;
        @Override
        public void onClick(View view) {
            LoginFormViewModel vm = this.viewModel;
            Objects.requireNonNull(vm);
            if (ClickGuard.canClick(view)) {
                EventBus.getDefault().post(new HelpNavigationAction(vm.activityName, 2));
            }
        }
    }
    /**
     * Attached to the second FrameLayout; it posts a HostNavigationAction behind the same guard.
     */
    public static final class TertiaryClickListener implements View.OnClickListener {
        public LoginFormViewModel viewModel;
        @Override
        public void onClick(View view) {
            LoginFormViewModel vm = this.viewModel;
            Objects.requireNonNull(vm);
            if (ClickGuard.canClick(view)) {
                EventBus.getDefault().post(new HostNavigationAction(vm.activityName, 2));
            }
        }
    }

    /**
     * Field initializers run right after the superclass constructor and before the constructor
     * body, so these three listeners already exist when e() attaches them.
     */
    public h_2 checkedListener = new h_2() {
        @Override
        public void a() {
            // Writes the checkbox state into the autoLogin holder; nothing happens when the view
            // model or the holder is null.
            boolean checkboxState = checkBox.isChecked();
            LoginFormViewModel vm = viewModel;
            boolean dataBindingTrigger = vm != null ? true : false;
            if (dataBindingTrigger) {
                l_2<Boolean> autoLoginObservable = vm.autoLogin;
                boolean autoLoginTrigger = autoLoginObservable == null ? false : true;
                if (autoLoginTrigger) {
                    autoLoginObservable.e(checkboxState);
                }
            }
        }
    };

    public h_2 accountNameListener = new h_2() {
        @Override
        public void a() {
            // Same pattern from the account-name field into mailAddress; the password listener
            // below does it for the password holder.
            String accountName = q0.g_2.a(firstEditText);
            LoginFormViewModel vm = viewModel;
            boolean dataBindingTrigger = vm != null ? true : false;
            if (dataBindingTrigger) {
                l_2<String> mailAddressObservable = vm.mailAddress;
                boolean mailAddressTrigger = mailAddressObservable == null ? false : true;
                if (mailAddressTrigger) {
                    mailAddressObservable.e(accountName);
                }
            }
        }
    };

    public h_2 passwordListener = new h_2() {
        @Override
        public void a() {
            String password = q0.g_2.a(secondEditText);
            LoginFormViewModel vm = viewModel;
            boolean dataBindingTrigger = vm != null ? true : false;
            if (dataBindingTrigger) {
                l_2<String> passwordObservable = vm.password;
                boolean passwordTrigger = passwordObservable == null ? false : true;
                if (passwordTrigger) {
                    passwordObservable.e(password);
                }
            }
        }
    };

    /**
     * Created by e() the first time a non-null view model is bound, then reused with its viewModel
     * field reassigned.
     */
    public LoginClickListener loginListener;

    public SecondaryClickListener secondaryListener;

    public TertiaryClickListener tertiaryListener;

}
