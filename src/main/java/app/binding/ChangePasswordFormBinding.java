/*
 * Binds a password-change form to a FormViewModel and sends the change when the root view is
 * clicked. Three text watchers copy typed text into the view model's textField3, textField1 and
 * textField2. l turns changes in six observed fields into dirty bits, and e consumes those bits to
 * push field values and error messages back to the inputs and their layouts. The click handler is
 * created lazily and reused, and it reads the same view model to either send a password patch
 * request or set a mismatch error. The dirty flags are shared between these paths and are only
 * read or changed under synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;
import app.chair.callback.OpenDetailScreenAction;
import app.util.ClickGuard;
import app.course.FlowStep;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import app.settings.FormViewModel;
import app.adapters.BindingAdapters;
import util.ChairUtils;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountPatchRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ChangePasswordFormBinding extends ContactFormBinding {
    /**
     * Created in e() the first time a non-null view model is bound, then reused; its viewModel is
     * overwritten on every view-model or full rebind, so the root click always acts on the current
     * model.
     */
    public ChangePasswordClickHandler clickHandler;

    // Writes the edited text back into the view model.
    public androidx.databinding.h_2 textField3Listener =
            new androidx.databinding.h_2()
            {
                @Override
                public final void a() {
                    // The text is read from phoneNumberInput and written only when a view model is
                    // bound and its textField3 is non-null; otherwise the edit is dropped and
                    // nothing is kept for later.
                    final String text = BindingAdapters.getText(phoneNumberInput);
                    androidx.databinding.l_2<String> result = null;
                    boolean b = ChangePasswordFormBinding.this.viewModel != null;
                    if (b) {
                        result = ChangePasswordFormBinding.this.viewModel.textField3;
                        if (result != null) {
                            result.e(text);
                        }
                    }
                }
            };
    /**
     * Same pattern as textField3Listener, but mailAddressInput goes into textField1; like the
     * other two watchers it is attached only on a full rebind (bit 0x80) in e().
     */
    public androidx.databinding.h_2 textField1Listener =
            new androidx.databinding.h_2()
            {
                @Override
                public final void a() {
                    final String text = BindingAdapters.getText(mailAddressInput);
                    androidx.databinding.l_2<String> result = null;
                    boolean b = ChangePasswordFormBinding.this.viewModel != null;
                    if (b) {
                        result = ChangePasswordFormBinding.this.viewModel.textField1;
                        if (result != null) {
                            result.e(text);
                        }
                    }
                }
            };
    /**
     * Copies confirmMailInput into textField2 under the same null checks as the other watchers.
     */
    public androidx.databinding.h_2 textField2Listener =
            new androidx.databinding.h_2()
            {
                @Override
                public final void a() {
                    final String text = BindingAdapters.getText(confirmMailInput);
                    androidx.databinding.l_2<String> result = null;
                    boolean b = ChangePasswordFormBinding.this.viewModel != null;
                    if (b) {
                        result = ChangePasswordFormBinding.this.viewModel.textField2;
                        if (result != null) {
                            result.e(text);
                        }
                    }
                }
            };

    // Dirty bits: 0x1-0x20 view model fields, 0x40 view model, 0x80 full rebind.
    public long dirtyFlags = -1;
    /**
     * Each case maps an observed field slot to its bit: slot 0 to 0x1 (textField3), 1 to 0x2
     * (textField5), 2 to 0x4 (textField1), 3 to 0x8 (textField6), 4 to 0x10 (textField2) and 5 to
     * 0x20 (textField4), matching the q calls in e(). Only change id 0 marks a bit and returns
     * true; other ids and unknown slots return false.
     */
    @Override
    public boolean l(int fieldId, Object field, int fieldChangeId) {
        switch (fieldId) {
            case 0: {
                androidx.databinding.l_2 observable = (androidx.databinding.l_2) field;
                if (fieldChangeId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                androidx.databinding.l_2 observable = (androidx.databinding.l_2) field;
                if (fieldChangeId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                androidx.databinding.l_2 observable = (androidx.databinding.l_2) field;
                if (fieldChangeId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                androidx.databinding.l_2 observable = (androidx.databinding.l_2) field;
                if (fieldChangeId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                androidx.databinding.l_2 observable = (androidx.databinding.l_2) field;
                if (fieldChangeId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                androidx.databinding.l_2 observable = (androidx.databinding.l_2) field;
                if (fieldChangeId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * The pending bits are copied and cleared in one locked step, so a change flagged while this
     * pass runs stays set for the next pass instead of being lost. Each block runs when its own
     * bit, 0x40 or 0x80 is set; for example, after setViewModel (0x40) every mask from 0xC1 to
     * 0xE0 matches and all six fields are reread, but the watchers (0x80 only) are not attached
     * again.
     */
    @Override
    public void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChangePasswordClickHandler clickHandler = null;
        FormViewModel viewModel = this.viewModel;
        String textField3 = null;
        String textField5 = null;
        String textField1 = null;
        String textField6 = null;
        String textField2 = null;
        String textField4 = null;
        boolean textField4Error = false;
        boolean textField5Error = false;
        boolean textField6Error = false;
        // Values left null or false here are harmless, because each view update below tests the
        // same mask that produced its value.
        if ((dirtyFlags & 0xFFL) != 0) {
            if ((dirtyFlags & 0xC1L) != 0) {
                androidx.databinding.l_2<String> field = null;
                if (viewModel != null) {
                    field = viewModel.textField3;
                }
                // q is called with slot 0 even when field is null, keeping the slot numbering
                // aligned with case 0 in l.
                q(0, field);
                if (field != null) {
                    textField3 = field.j;
                }
            }
            if ((dirtyFlags & 0xC2L) != 0) {
                androidx.databinding.l_2<String> field = null;
                if (viewModel != null) {
                    field = viewModel.textField5;
                }
                q(1, field);
                if (field != null) {
                    textField5 = field.j;
                }
                // The same string serves both as the error text and, through ChairUtils.hasText,
                // as the switch for enabling the error display.
                textField5Error = ChairUtils.hasText(textField5);
            }
            if ((dirtyFlags & 0xC4L) != 0) {
                androidx.databinding.l_2<String> field = null;
                if (viewModel != null) {
                    field = viewModel.textField1;
                }
                q(2, field);
                if (field != null) {
                    textField1 = field.j;
                }
            }
            if ((dirtyFlags & 0xC8L) != 0) {
                androidx.databinding.l_2<String> field = null;
                if (viewModel != null) {
                    field = viewModel.textField6;
                }
                q(3, field);
                if (field != null) {
                    textField6 = field.j;
                }
                textField6Error = ChairUtils.hasText(textField6);
            }
            if ((dirtyFlags & 0xD0L) != 0) {
                androidx.databinding.l_2<String> field = null;
                if (viewModel != null) {
                    field = viewModel.textField2;
                }
                q(4, field);
                if (field != null) {
                    textField2 = field.j;
                }
            }
            // With no view model, clickHandler stays null, and the 0xC0 block below passes null to
            // setOnClickListener, which leaves the root with no click listener.
            if ((dirtyFlags & 0xC0L) != 0 && viewModel != null) {
                clickHandler = this.clickHandler;
                if (clickHandler == null) {
                    clickHandler = new ChangePasswordClickHandler();
                    this.clickHandler = clickHandler;
                }
                clickHandler.viewModel = viewModel;
            }
            if ((dirtyFlags & 0xE0L) != 0) {
                androidx.databinding.l_2<String> field = null;
                if (viewModel != null) {
                    field = viewModel.textField4;
                }
                q(5, field);
                if (field != null) {
                    textField4 = field.j;
                }
                textField4Error = ChairUtils.hasText(textField4);
            }
        }
        if ((dirtyFlags & 0xC0L) != 0) {
            this.rootLayout.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0xC1L) != 0) {
            BindingAdapters.setText(this.phoneNumberInput, textField3);
        }
        // Only the constructor sets 0x80, so the watchers are attached once and later passes never
        // add them again.
        if ((dirtyFlags & 0x80L) != 0) {
            BindingAdapters.setTextWatcher(this.phoneNumberInput, textField3Listener);
            BindingAdapters.setTextWatcher(this.mailAddressInput, textField1Listener);
            BindingAdapters.setTextWatcher(this.confirmMailInput, textField2Listener);
        }
        if ((dirtyFlags & 0xC4L) != 0) {
            BindingAdapters.setText(this.mailAddressInput, textField1);
        }
        if ((dirtyFlags & 0xD0L) != 0) {
            BindingAdapters.setText(this.confirmMailInput, textField2);
        }
        // textField6 drives phoneNumberLayout's error, textField4 drives mailAddressLayout's, and
        // textField5 drives confirmMailLayout's; the click handler writes to these three fields.
        if ((dirtyFlags & 0xC8L) != 0) {
            this.phoneNumberLayout.setErrorEnabled(textField6Error);
            this.phoneNumberLayout.setError(textField6);
        }
        if ((dirtyFlags & 0xE0L) != 0) {
            this.mailAddressLayout.setErrorEnabled(textField4Error);
            this.mailAddressLayout.setError(textField4);
        }
        if ((dirtyFlags & 0xC2L) != 0) {
            this.confirmMailLayout.setErrorEnabled(textField5Error);
            this.confirmMailLayout.setError(textField5);
        }
    }
    /**
     * Reports pending work while any bit is set, including the 0x80 set by the constructor before
     * the first pass.
     */
    @Override
    public boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Indexes 8 to 14 are the positions the constructor reads from the bindings array for the
     * cell, divider and space views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cell_old_password, 8);
        sViewsWithIds.put(R.id.divider_old_password, 9);
        sViewsWithIds.put(R.id.cell_new_password, 10);
        sViewsWithIds.put(R.id.divider_new_password, 11);
        sViewsWithIds.put(R.id.cell_confirm_password, 12);
        sViewsWithIds.put(R.id.divider_confirm_password, 13);
        sViewsWithIds.put(R.id.space_middle, 14);
    }

    public ChangePasswordFormBinding(View contentView) {
        // The array has 15 slots; slots 0 to 7 hold the root and the bound frame, inputs and
        // layouts, and slots 8 to 14 follow sViewsWithIds.
        final Object[] bindings = ViewDataBinding.k(null, contentView, 15, sViewsWithIds);
        FrameLayout rootFrame = (FrameLayout) bindings[7];
        FrameLayout cellConfirmPassword = (FrameLayout) bindings[12];
        FrameLayout cellNewPassword = (FrameLayout) bindings[10];
        FrameLayout cellOldPassword = (FrameLayout) bindings[8];
        View dividerConfirmPassword = (View) bindings[13];
        View dividerNewPassword = (View) bindings[11];
        View dividerOldPassword = (View) bindings[9];
        TextInputEditText confirmPasswordInput = (TextInputEditText) bindings[6];
        TextInputEditText oldPasswordInput = (TextInputEditText) bindings[2];
        TextInputEditText newPasswordInput = (TextInputEditText) bindings[4];
        TextInputLayout confirmPasswordLayout = (TextInputLayout) bindings[5];
        TextInputLayout oldPasswordLayout = (TextInputLayout) bindings[1];
        TextInputLayout newPasswordLayout = (TextInputLayout) bindings[3];
        View spaceMiddle = (View) bindings[14];
        super(contentView, rootFrame, confirmPasswordInput, oldPasswordInput, newPasswordInput, confirmPasswordLayout, oldPasswordLayout, newPasswordLayout);
        this.rootLayout.setTag(null);
        this.phoneNumberInput.setTag(null);
        this.mailAddressInput.setTag(null);
        this.confirmMailInput.setTag(null);
        this.phoneNumberLayout.setTag(null);
        this.mailAddressLayout.setTag(null);
        this.confirmMailLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        contentView.setTag(R.id.dataBinding, this);
        // Starting at 0x80 makes the first pass write every value, set the click listener and
        // attach the watchers.
        synchronized(this) {
            this.dirtyFlags = 0x80L;
        }
        n();
    }
    /**
     * Bit 0x40 is part of every field mask, so the next pass rereads all six fields and rewires
     * the click handler without adding the watchers again.
     */
    @Override
    public void setViewModel(FormViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        d(4);
        super.n();
    }
    /**
     * Fires on the root layout; its viewModel is set by e() before the listener is installed.
     */
    public static final class ChangePasswordClickHandler implements View.OnClickListener {
        public FormViewModel viewModel;

        public ChangePasswordClickHandler() {
        }

        @Override
        public final void onClick(View view)
        {
            FormViewModel viewModel = this.viewModel;
            // Throws NullPointerException if a click arrives while no view model has been
            // assigned.
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // Errors are cleared first so that an earlier mismatch message does not remain
                // after a retry that matches.
                viewModel.textField4.e("");
                viewModel.textField5.e("");
                viewModel.textField6.e("");
                String currentPassword = viewModel.textField1.j;
                String newPassword = viewModel.textField2.j;
                String confirmPassword = viewModel.textField3.j;
                // Example: new "abc" with confirm "abc" sends the request; confirm "abd", or a
                // null new password, takes the mismatch branch instead.
                if (newPassword != null && newPassword.equals(confirmPassword)) {
                    EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                    IChairApi api = ChairService.getInterface();
                    // The request runs on Schedulers.io with callbacks on the main thread, and its
                    // subscription is added to viewModel.disposables; the patch carries the new
                    // password first and the current one second.
                    viewModel.disposables.add(api.patchAccount("password", new AccountPatchRequest(newPassword, currentPassword))
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AccountLoadedHandler(viewModel, 21), new CallbackDispatcher(viewModel, 26),
                                    new FlowStep(viewModel, view, 3)));
                } else {
                    // The message goes into textField5, which e() shows as confirmMailLayout's
                    // error.
                    viewModel.textField5.e(viewModel.context.getString(R.string.error_message_password_not_match));
                }
            }
        }
    }
}
