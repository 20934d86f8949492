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
 * Two-field form binding. passwordEditText mirrors emailInput and confirmPasswordEditText mirrors
 * nameInput, in both directions. phoneInput and passwordInput only feed error text.
 */
public final class PasswordFormBindingImpl extends InputFormBinding {
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    public RegisterClickListener clickListener;
    public long dirtyFlags = -1L;

    // Writes the edited text back into the view model (two-way binding).
    public h_2 passwordWatcher = new h_2() {
        @Override
        public final void a() {
            String textString = g_2.a(accountNameInput);
            RegisterInputViewModel viewModel = PasswordFormBindingImpl.this.viewModel;

            // With no view model or no field, the edit is dropped.
            if ((viewModel != null) && (viewModel.emailInput != null)) {
                viewModel.emailInput.e(textString);
            }
        }
    };
    /**
     * Pairs with the mask 56 branch that writes nameInput into confirmPasswordEditText; both sides
     * must use the same field.
     */
    public h_2 confirmWatcher = new h_2() {
        @Override
        public final void a() {
            String textString = g_2.a(passwordInput);
            RegisterInputViewModel viewModel = PasswordFormBindingImpl.this.viewModel;

            if ((viewModel != null) && (viewModel.nameInput != null)) {
                viewModel.nameInput.e(textString);
            }
        }
    };

    public PasswordFormBindingImpl(View view) {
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
        this.accountNameInput.setTag(null);
        this.passwordInput.setTag(null);
        this.accountNameLayout.setTag(null);
        this.passwordLayout.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 5 is set only here and is part of every mask. The first pass therefore binds all
            // fields and attaches the watchers.
            this.dirtyFlags = 32;
        }
        n();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // Snapshot and clear under the lock, so bits set during the pass survive for the next
            // one.
            this.dirtyFlags = 0;
        }
        RegisterInputViewModel viewModel = this.viewModel;
        String emailText;
        String passwordText;
        String nameText;
        String phoneText;
        boolean passwordInvalid;
        RegisterClickListener registerListener;
        boolean phoneInvalid;
        // bits 0-3: emailInput, phoneInput, passwordInput, nameInput; bit 4: viewModel; bit 5: first bind
        if ((63 & j) != 0) {
            if ((49 & j) != 0) {
                l_2 emailInput;
                if (viewModel != null) {
                    emailInput = viewModel.emailInput;
                } else {
                    emailInput = null;
                }
                q(0, emailInput);
                if (emailInput != null) {
                    emailText = (String) emailInput.j;
                } else {
                    emailText = null;
                }
            } else {
                emailText = null;
            }
            if ((50 & j) != 0) {
                l_2 phoneInput;
                if (viewModel != null) {
                    phoneInput = viewModel.phoneInput;
                } else {
                    phoneInput = null;
                }
                q(1, phoneInput);
                if (phoneInput != null) {
                    phoneText = (String) phoneInput.j;
                } else {
                    phoneText = null;
                }
                phoneInvalid = ChairUtils.isInvalid(phoneText);
            } else {
                phoneText = null;
                phoneInvalid = false;
            }
            if ((52 & j) != 0) {
                l_2 passwordInput;
                if (viewModel != null) {
                    passwordInput = viewModel.passwordInput;
                } else {
                    passwordInput = null;
                }
                q(2, passwordInput);
                if (passwordInput != null) {
                    passwordText = (String) passwordInput.j;
                } else {
                    passwordText = null;
                }
                passwordInvalid = ChairUtils.isInvalid(passwordText);
            } else {
                passwordText = null;
                passwordInvalid = false;
            }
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
            if ((56 & j) != 0) {
                l_2 nameInput;
                if (viewModel != null) {
                    nameInput = viewModel.nameInput;
                } else {
                    nameInput = null;
                }
                q(3, nameInput);
                if (nameInput != null) {
                    nameText = (String) nameInput.j;
                } else {
                    nameText = null;
                }
            } else {
                nameText = null;
            }
        } else {
            nameText = null;
            emailText = null;
            passwordInvalid = false;
            passwordText = null;
            phoneInvalid = false;
            registerListener = null;
            phoneText = null;
        }

        if ((48 & j) != 0) {
            frameLayout.setOnClickListener(registerListener);
        }
        if ((49 & j) != 0) {
            g_2.b(accountNameInput, emailText);
        }
        // Only the first pass reaches here, since nothing after the constructor sets bit 5. The
        // watchers are therefore attached once.
        if ((32 & j) != 0) {
            g_2.c(accountNameInput, passwordWatcher);
            g_2.c(passwordInput, confirmWatcher);
        }
        if ((j & 56) != 0) {
            g_2.b(passwordInput, nameText);
        }
        // passwordInput drives accountNameLayout's error and phoneInput drives passwordLayout's.
        // In each case the field gives both the enable flag and the text.
        if ((j & 52) != 0) {
            accountNameLayout.setErrorEnabled(passwordInvalid);
            accountNameLayout.setError(passwordText);
        }
        if ((j & 50) != 0) {
            passwordLayout.setErrorEnabled(phoneInvalid);
            passwordLayout.setError(phoneText);
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        l_2 field;
        switch (i) {
            case 0:
                field = (l_2) obj;
                // Only field id 0 marks the binding dirty. Indices 0 to 3 map to bits 0 to 3 in
                // the order used in executeBindings.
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
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in every branch mask except 32. A new view model therefore reloads all four
            // fields and the listener, but not the watchers.
            this.dirtyFlags |= 16;
        }
        d(4);
        n();
    }

    static {
        // These ids map to objArr slots 6 to 9 read in the constructor.
        viewIdIndices.put(R.id.cell_password, 6);
        viewIdIndices.put(R.id.divider_password, 7);
        viewIdIndices.put(R.id.cell_confirm_password, 8);
        viewIdIndices.put(R.id.space_middle, 9);
    }

    public static final class RegisterClickListener implements View.OnClickListener {
        public RegisterInputViewModel value;

        @Override
        public final void onClick(View view) {
            RegisterInputViewModel viewModel = value;
            // Throws if a click comes before a pass with a non-null view model has assigned value.
            Objects.requireNonNull(viewModel);

            if (!ClickGuard.canClick(view)) {
                return;
            }

            // Both error sources are cleared before the check, so an old mismatch message does not
            // stay after a successful retry.
            viewModel.phoneInput.e("");
            viewModel.passwordInput.e("");

            String nameText = viewModel.nameInput.j;
            String emailText = viewModel.emailInput.j;

            // A null nameText always fails, while two empty strings match. On a match, the text is
            // posted and navigation starts from this view.
            if ((nameText != null) && nameText.equals(emailText)) {
                EventBus.getDefault().post(new TextHolder(nameText));
                androidx.navigation.Navigation.findNavController(view).popBackStack();
            } else {
                // The mismatch message goes into phoneInput, which the binding shows as
                // passwordLayout's error.
                viewModel.phoneInput.e(viewModel.context.getString(R.string.error_message_password_not_match));
            }
        }
    }
}
