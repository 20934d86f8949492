/*
 * Binds a password and confirm-password form to a RegisterInputViewModel. setViewModel sets the
 * model bit and requests a rebind. executeBindings then reads each field whose mask is dirty,
 * passes it to q with an index 0–3, writes its value into the edit text or error layout, and wires
 * a click listener onto the frame layout. onFieldChange turns those same indices into dirty bits
 * 1, 2, 4 and 8, so a later change reruns only the matching branch. The click listener compares
 * the two texts and either posts the text and pops the back stack or sets the mismatch error.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.h_2;
import androidx.databinding.l_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import app.chair.callback.TextHolder;
import app.util.ClickGuard;
import util.ChairUtils;
import app.viewmodel.RegisterInputViewModel;
import q0.g_2;

import jp.co.melnetro.chairapp.R;

/**
 * Two-field form binding. passwordEditText mirrors password and confirmPasswordEditText mirrors
 * confirmPassword, in both directions. confirmPasswordError and passwordError only feed error text.
 */
public final class PasswordFormBindingImpl extends InputFormBinding {
    /**
     * Holds ids for slots 6–9 only; slots 1–5 are the views handed to the superclass and are not
     * listed here.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    /**
     * Created on the first bind that has a model, then reused; each such bind points its value at
     * the current model.
     */
    public RegisterClickListener clickListener;
    /**
     * The constructor replaces this initial -1 (all bits set) with 32, the first-bind bit alone.
     */
    public long dirtyFlags = -1L;

    // Writes the edited text back into the view model (two-way binding).
    public h_2 passwordWatcher = new h_2() {
        @Override
        public final void a() {
            String textString = g_2.a(passwordEditText);
            RegisterInputViewModel viewModel = PasswordFormBindingImpl.this.viewModel;

            if ((viewModel != null) && (viewModel.password != null)) {
                viewModel.password.e(textString);
            }
        }
    };
    /**
     * Pairs with the mask 56 branch that writes confirmPassword into confirmPasswordEditText; both
     * sides must use the same field.
     */
    public h_2 confirmWatcher = new h_2() {
        @Override
        public final void a() {
            String textString = g_2.a(confirmPasswordEditText);
            RegisterInputViewModel viewModel = PasswordFormBindingImpl.this.viewModel;

            if ((viewModel != null) && (viewModel.confirmPassword != null)) {
                viewModel.confirmPassword.e(textString);
            }
        }
    };

    public PasswordFormBindingImpl(View view) {
        // Slot 0 is the root ConstraintLayout, slots 1–5 are the layouts and edit texts passed to
        // the superclass, and slots 6–9 match viewIdIndices.
        Object[] objArr = k(null, view, 10, viewIdIndices);
        var frameLayout0 = (FrameLayout) objArr[5];
        var frameLayout1 = (FrameLayout) objArr[8];
        var frameLayout2 = (FrameLayout) objArr[6];
        var view2 = (View) objArr[7];
        var textInputEditText0 = (TextInputEditText) objArr[4];
        var textInputEditText1 = (TextInputEditText) objArr[2];
        var textInputLayout0 = (TextInputLayout) objArr[3];
        var textInputLayout1 = (TextInputLayout) objArr[1];
        var view3 = (View) objArr[9];
        super(view, frameLayout0, textInputEditText0, textInputEditText1, textInputLayout0, textInputLayout1);
        this.frameLayout.setTag(null);
        this.passwordEditText.setTag(null);
        this.confirmPasswordEditText.setTag(null);
        this.passwordLayout.setTag(null);
        this.confirmPasswordLayout.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 32 is bit 5 alone. The first executeBindings therefore attaches both text watchers
            // and runs every field branch, because each field mask contains 32.
            this.dirtyFlags = 32;
        }
        n();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // bind sets fresh bits for the next pass instead of being wiped.
            this.dirtyFlags = 0;
        }
        RegisterInputViewModel viewModel = this.viewModel;
        String passwordText;
        String passwordErrorText;
        String confirmPasswordText;
        String confirmPasswordErrorText;
        boolean passwordInvalid;
        RegisterClickListener registerListener;
        boolean confirmPasswordInvalid;
        // bits 0-3: password, confirmPasswordError, passwordError, confirmPassword; bit 4: viewModel; bit 5: first bind
        if ((63 & j) != 0) {
            // 49 = 32|16|1: the password text is reread on the first bind, on a new model, or on a
            // change to password.
            if ((49 & j) != 0) {
                l_2 password;
                if (viewModel != null) {
                    password = viewModel.password;
                } else {
                    password = null;
                }
                // Index 0 is the one that onFieldChange case 0 turns into dirty bit 1. The call is
                // made even when the model or field is null.
                q(0, password);
                if (password != null) {
                    passwordText = (String) password.j;
                } else {
                    passwordText = null;
                }
            } else {
                passwordText = null;
            }
            // 50 = 32|16|2: confirmPasswordError is reread on the first bind, a new model, or a
            // change to that field.
            if ((50 & j) != 0) {
                l_2 confirmPasswordError;
                if (viewModel != null) {
                    confirmPasswordError = viewModel.confirmPasswordError;
                } else {
                    confirmPasswordError = null;
                }
                q(1, confirmPasswordError);
                if (confirmPasswordError != null) {
                    confirmPasswordErrorText = (String) confirmPasswordError.j;
                } else {
                    confirmPasswordErrorText = null;
                }
                confirmPasswordInvalid = ChairUtils.isInvalid(confirmPasswordErrorText);
            } else {
                confirmPasswordErrorText = null;
                confirmPasswordInvalid = false;
            }
            // 52 = 32|16|4: passwordError is reread on the first bind, a new model, or a change to
            // that field.
            if ((52 & j) != 0) {
                l_2 passwordError;
                if (viewModel != null) {
                    passwordError = viewModel.passwordError;
                } else {
                    passwordError = null;
                }
                q(2, passwordError);
                if (passwordError != null) {
                    passwordErrorText = (String) passwordError.j;
                } else {
                    passwordErrorText = null;
                }
                passwordInvalid = ChairUtils.isInvalid(passwordErrorText);
            } else {
                passwordErrorText = null;
                passwordInvalid = false;
            }
            // 48 = 32|16: the listener depends only on the model. When there is no model it stays
            // null, and null is then set as the frame layout's click listener.
            if ((48 & j) != 0 && viewModel != null) {
                registerListener = this.clickListener;
                if (registerListener == null) {
                    registerListener = new RegisterClickListener();
                    this.clickListener = registerListener;
                }
                registerListener.value = viewModel;
            } else {
                registerListener = null;
            }
            // 56 = 32|16|8: confirmPassword is reread on the first bind, a new model, or a change
            // to that field.
            if ((56 & j) != 0) {
                l_2 confirmPassword;
                if (viewModel != null) {
                    confirmPassword = viewModel.confirmPassword;
                } else {
                    confirmPassword = null;
                }
                q(3, confirmPassword);
                if (confirmPassword != null) {
                    confirmPasswordText = (String) confirmPassword.j;
                } else {
                    confirmPasswordText = null;
                }
            } else {
                confirmPasswordText = null;
            }
        } else {
            // Reached only when bits 0–5 are all clear. Every mask tested below lies within 63, so
            // no view is written in that case either.
            confirmPasswordText = null;
            passwordText = null;
            passwordInvalid = false;
            passwordErrorText = null;
            confirmPasswordInvalid = false;
            registerListener = null;
            confirmPasswordErrorText = null;
        }

        if ((48 & j) != 0) {
            frameLayout.setOnClickListener(registerListener);
        }
        if ((49 & j) != 0) {
            g_2.b(passwordEditText, passwordText);
        }
        if ((32 & j) != 0) {
            // Only the constructor sets bit 5, so the watchers are attached once, on the first
            // bind.
            g_2.c(passwordEditText, passwordWatcher);
            g_2.c(confirmPasswordEditText, confirmWatcher);
        }
        if ((j & 56) != 0) {
            g_2.b(confirmPasswordEditText, confirmPasswordText);
        }
        // passwordError drives passwordLayout's error and confirmPasswordError drives
        // confirmPasswordLayout's.
        // In each case the field gives both the enable flag and the text.
        if ((j & 52) != 0) {
            passwordLayout.setErrorEnabled(passwordInvalid);
            passwordLayout.setError(passwordErrorText);
        }
        if ((j & 50) != 0) {
            confirmPasswordLayout.setErrorEnabled(confirmPasswordInvalid);
            confirmPasswordLayout.setError(confirmPasswordErrorText);
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        l_2 field;
        switch (i) {
            case 0:
                field = (l_2) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                field = (l_2) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 2:
                field = (l_2) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            case 3:
                field = (l_2) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final void setViewModel(RegisterInputViewModel viewModel) {
        // Sets bit 16, which every mask from 48 to 56 contains. A new model therefore rereads all
        // four fields and re-points the click listener.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        d(4);
        n();
    }

    static {
        viewIdIndices.put(R.id.cell_password, 6);
        viewIdIndices.put(R.id.divider_password, 7);
        viewIdIndices.put(R.id.cell_confirm_password, 8);
        viewIdIndices.put(R.id.space_middle, 9);
    }

    /**
     * Static, so it keeps no reference to the binding; it reaches the form only through value.
     */
    public static final class RegisterClickListener implements View.OnClickListener {
        public RegisterInputViewModel value;

        @Override
        public final void onClick(View view) {
            RegisterInputViewModel viewModel = value;
            // Throws NullPointerException if value was never set.
            Objects.requireNonNull(viewModel);

            // Does nothing when ClickGuard.canClick rejects the view.
            if (!ClickGuard.canClick(view)) {
                return;
            }

            // Both errors are cleared first. After a match neither field holds an error; after a
            // mismatch only confirmPasswordError does.
            viewModel.confirmPasswordError.e("");
            viewModel.passwordError.e("");

            String confirmPasswordText = viewModel.confirmPassword.j;
            String passwordText = viewModel.password.j;

            // A null confirmPasswordText always fails, while two empty strings match. On a match, the
            // text is posted and navigation starts from this view.
            if ((confirmPasswordText != null) && confirmPasswordText.equals(passwordText)) {
                EventBus.getDefault().post(new TextHolder(confirmPasswordText));
                androidx.navigation.Navigation.findNavController(view).popBackStack();
            } else {
                // The mismatch message goes into confirmPasswordError, which the binding shows as
                // confirmPasswordLayout's error.
                viewModel.confirmPasswordError.e(viewModel.context.getString(R.string.error_message_password_not_match));
            }
        }
    }
}
