/*
 * Shows a weight as two number pickers, a whole part and one decimal digit, and returns the chosen
 * value in the result bundle. onAttach reads the range and the current value from the arguments
 * and converts them to pounds when the unit is YardPound. It also precomputes the whole/digit
 * bounds, and createCustomView builds the pickers from those fields, so onAttach must run first.
 * Each change of the whole-number picker reaches updatePickers through ImperialHighPickerListener
 * to keep the digit inside the range. For the positive button, createResultBundle turns the
 * pickers back into kilograms.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.chair.model.DisplayUnitType;
import app.dialog.AlertDialogFragment;
import jp.co.melnetro.chairapp.R;

import java.lang.reflect.Field;

public class ImperialRangeDialog extends AlertDialogFragment {

    public static final int DEFAULT_PICKER_ID = 0;

    /**
     * Range bounds in tenths of the display unit, e.g. 453 means 45.3; in YardPound mode onAttach
     * rewrites them in tenths of a pound.
     */
    public int upperLimit;
    public int lowerLimit;
    /**
     * Bounds derived in onAttach: min/maxHigh are the whole parts of the limits and min/maxLow
     * their last digits, used to restrict the digit picker when the whole part sits at either end.
     */
    public int minHigh;
    public int maxHigh;
    public int minLow;
    public int maxLow;
    public float selectedValue;
    public NumberPicker highPicker;
    public NumberPicker lowPicker;
    public DisplayUnitType unit;


    public ImperialRangeDialog() {
    }

    @Override
    public final Bundle createResultBundle(int buttonType) {
        if (buttonType == Dialog.BUTTON_POSITIVE) {
            Bundle result = new Bundle();
            // Rebuilds the value from the pickers, e.g. whole 72 and digit 5 give (720 + 5) / 10 =
            // 72.5; in YardPound mode it is divided back by the pounds-per-kilogram factor so the
            // caller gets kilograms, like the value it passed in.
            float hight = (float) ((this.highPicker.getValue() * 10) + this.lowPicker.getValue()) / 10.0F;
            if (this.unit == DisplayUnitType.YardPound) {
                hight /= 2.2046225F;
            }

            result.putFloat("selected_value", hight);
            return result;
        } else {
            return null;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final View createCustomView(LayoutInflater inflater) {
        View dialogView = inflater.inflate(R.layout.dialog_fragment_range_picker, null, false);
        this.highPicker = dialogView.findViewById(R.id.number_picker_high);
        // The whole-number picker spans the whole parts of the limits; the digit picker starts at
        // 0..9 and is narrowed further below.
        highPicker.setMinValue(lowerLimit / 10);
        highPicker.setMaxValue(upperLimit / 10);
        this.highPicker.setWrapSelectorWheel(false);
        this.highPicker.setOnLongPressUpdateInterval(100L);
        this.highPicker.setOnValueChangedListener(new ImperialHighPickerListener(this));
        try {
            // Reads the picker's private mInputText field by reflection and, since
            // DEFAULT_PICKER_ID is 0, makes it non-focusable so the value cannot be typed; if the
            // field is absent the error is only printed and the picker still works.
            Field field = this.highPicker.getClass().getDeclaredField("mInputText");
            field.setAccessible(true);
            EditText inputText = (EditText) field.get(this.highPicker);
            if (inputText != null) inputText.setFocusable(DEFAULT_PICKER_ID != 0);
        } catch (NoSuchFieldException
                | IllegalArgumentException
                | IllegalAccessException e) {
            e.printStackTrace();
        }
        this.lowPicker = dialogView.findViewById(R.id.number_picker_low);
        lowPicker.setMinValue(0);
        lowPicker.setMaxValue(9);

        this.lowPicker.setWrapSelectorWheel(false);
        this.lowPicker.setOnLongPressUpdateInterval(100L);
        this.lowPicker.setOnValueChangedListener(new ImperialLowPickerListener(this));

        try {
            Field field = this.lowPicker.getClass().getDeclaredField("mInputText");
            field.setAccessible(true);
            EditText inputText = (EditText) field.get(this.lowPicker);
            if (inputText != null) inputText.setFocusable(DEFAULT_PICKER_ID != 0);
        } catch (NoSuchFieldException
                | IllegalArgumentException
                | IllegalAccessException e) {
            e.printStackTrace();
        }
        TextView unitTextView = dialogView.findViewById(R.id.text_view_unit1);
        TextView unitTextView2 = dialogView.findViewById(R.id.text_view_unit2);
        unitTextView.setText(".");
        unitTextView2.setText(DisplayUnitType.Metric == this.unit ? "kg" : "lb");

        // Converts the value to tenths and clamps it into the limits before splitting it, e.g.
        // 72.46 becomes 725, giving whole 72 and digit 5; a value of 999.9 with upperLimit 2205
        // becomes 2205.
        float roundedHeight = (float) Math.round(this.selectedValue * 10.0F);
        int low;
        if (roundedHeight >= (float) this.lowerLimit && (int) roundedHeight <= this.upperLimit) {
            low = (int) roundedHeight;
        } else if ((int) roundedHeight > this.upperLimit) {
            low = this.upperLimit;
        } else {
            low = this.lowerLimit;
        }
        this.highPicker.setValue(low / 10);
        this.lowPicker.setValue(low % 10);

        // Applies the same end-of-range narrowing as updatePickers so the initial digit already
        // respects maxLow or minLow; the maxHigh branch is checked first, so when both limits
        // share one whole part only the upper cap applies.
        if (this.highPicker.getValue() == this.maxHigh) {
            if (this.lowPicker.getValue() > this.maxLow) this.lowPicker.setValue(this.maxLow);
            this.lowPicker.setMinValue(0);
            this.lowPicker.setMaxValue(this.maxLow);
        } else if (this.highPicker.getValue() == this.minHigh) {
            if (this.lowPicker.getValue() < this.minLow) {
                this.lowPicker.setValue(this.minLow);
            }
            this.lowPicker.setMinValue(this.minLow);
            this.lowPicker.setMaxValue(9);

        } else {
            this.lowPicker.setMinValue(0);
            this.lowPicker.setMaxValue(9);
        }
        return dialogView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = this.getArguments();
        this.upperLimit = args.getInt("range_upper");
        this.lowerLimit = args.getInt("range_lower");
        this.selectedValue = args.getFloat("selected_value");
        // A missing unit argument falls back to ordinal 0.
        this.unit = DisplayUnitType.fromOrdinal(args.getInt("display_unit_type", DEFAULT_PICKER_ID));

        if (this.unit == DisplayUnitType.YardPound) {
            // Converts the kilogram limits to pounds, rounding the upper bound up and the lower
            // bound down so the range does not shrink, e.g. 1000 (100.0 kg) becomes ceil(2204.62)
            // = 2205, i.e. 220.5 lb.
            this.upperLimit = (int) Math.ceil((this.upperLimit * 2.2046225F));
            this.lowerLimit = (int) Math.floor((this.lowerLimit * 2.2046225F));
            this.selectedValue *= 2.2046225F;
        }

        // Splits the limits into whole part and digit, e.g. upperLimit 2205 gives maxHigh 220 and
        // maxLow 5.
        this.maxHigh = this.upperLimit / 10;
        this.minHigh = this.lowerLimit / 10;
        this.maxLow = this.upperLimit % 10;
        this.minLow = this.lowerLimit % 10;


        // Supplies a Cancel label only when the caller has not set one.
        if (TextUtils.isEmpty(this.negativeButtonText))
            this.setNegativeButtonText(this.getString(R.string.action_cancel));
    }

    /**
     * Invoked by ImperialHighPickerListener; the flag is not used here. At maxHigh the digit is
     * capped at maxLow, at minHigh it is raised to at least minLow, and otherwise it may take any
     * value in 0..9. For example, with maxLow 5 a digit of 8 becomes 5 once the whole part reaches
     * 220.
     */
    public void updatePickers(boolean isHighSet) {

        if (this.highPicker.getValue() == this.maxHigh) {
            if (this.lowPicker.getValue() > this.maxLow) this.lowPicker.setValue(this.maxLow);
            this.lowPicker.setMinValue(0);
            this.lowPicker.setMaxValue(this.maxLow);
        } else if (this.highPicker.getValue() == this.minHigh) {
            if (this.lowPicker.getValue() < this.minLow) {
                this.lowPicker.setValue(this.minLow);
            }
            this.lowPicker.setMinValue(this.minLow);
            this.lowPicker.setMaxValue(9);
        } else {
            this.lowPicker.setMinValue(0);
            this.lowPicker.setMaxValue(9);
        }

    }

}
