/*
 * Abstract binding holder for a debug input form. It holds six text inputs with their six
 * surrounding layouts, a save container, a status line and a switch, plus the DebugInputViewModel
 * field that subclasses fill through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings.DebugInputViewModel;

public abstract class EditFormBinding extends ViewDataBinding {

    public final FrameLayout saveButton;
    public final TextInputEditText averageAsleepInput;
    public final TextInputEditText averageHeartRateInput;
    public final TextInputEditText averageStepCountInput;
    public final TextInputEditText lastAsleepInput;
    public final TextInputEditText lastHeartRateInput;
    public final TextInputEditText lastStepCountInput;
    public final TextInputLayout averageAsleepLayout;
    public final TextInputLayout averageHeartRateLayout;
    public final TextInputLayout averageStepCountLayout;
    public final TextInputLayout lastAsleepLayout;
    public final TextInputLayout lastHeartRateLayout;
    public final TextInputLayout lastStepCountLayout;
    public final TextView statusText;
    public final SwitchCompat debugSwitch;

    public DebugInputViewModel viewModel;

    /**
     * Arguments are mapped by position, not by their names. The first input becomes
     * averageAsleepInput, followed by averageHeartRate, averageStepCount, lastAsleep,
     * lastHeartRate and lastStepCount, and the six layouts follow the same order. enableSwitch
     * becomes debugSwitch, so callers must pass the views in exactly this order.
     */
    public EditFormBinding(View view, FrameLayout frameLayout, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText passwordInput, TextInputEditText phoneInput, TextInputEditText addressInput, TextInputEditText noteInput, TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout, TextInputLayout noteLayout, TextView statusText, SwitchCompat enableSwitch) {
        // 15 is the number of observable slots handed to ViewDataBinding for subclasses to
        // register.
        super(null, view, 15);
        this.saveButton = frameLayout;
        this.averageAsleepInput = nameInput;
        this.averageHeartRateInput = emailInput;
        this.averageStepCountInput = passwordInput;
        this.lastAsleepInput = phoneInput;
        this.lastHeartRateInput = addressInput;
        this.lastStepCountInput = noteInput;
        this.averageAsleepLayout = nameLayout;
        this.averageHeartRateLayout = emailLayout;
        this.averageStepCountLayout = passwordLayout;
        this.lastAsleepLayout = phoneLayout;
        this.lastHeartRateLayout = addressLayout;
        this.lastStepCountLayout = noteLayout;
        this.statusText = statusText;
        this.debugSwitch = enableSwitch;
    }

    public abstract void setViewModel(DebugInputViewModel debugInputViewModel);
}
