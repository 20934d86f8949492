/*
 * Shows a length as two number pickers and returns it in the result bundle, either as centimetres
 * with one decimal digit (Metric) or, for any other unit, as feet and inches. onAttach reads the
 * limits, in tenths of a centimetre, and the current value, converts them to whole inches in the
 * non-metric case, and precomputes the end-of-range bounds that createCustomView and updatePickers
 * use. Changes of the first picker reach updatePickers(true) through MetricHighPickerListener,
 * while the second picker's ModePickerListener calls updatePickers(false), which changes nothing.
 * For the positive button, createResultBundle turns the pickers back into centimetres and clamps
 * the imperial case to the original range.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.chair.model.DisplayUnitType;
import app.dialog.AlertDialogFragment;
import jp.co.melnetro.chairapp.R;

import java.lang.reflect.Field;

public class MetricRangeDialog extends AlertDialogFragment {

    public static final int DEFAULT_PICKER_ID = 0;

    /**
     * Limits in tenths of a centimetre for Metric, e.g. 1705 is 170.5 cm; for other units onAttach
     * replaces them with whole inches, and createResultBundle later overwrites them with whole
     * centimetres.
     */
    public int upperLimit;
    public int lowerLimit;
    public int minHigh;
    public int maxHigh;
    public int minLow;
    public int maxLow;
    public float selectedValue;
    public NumberPicker highPicker;
    public NumberPicker lowPicker;
    public DisplayUnitType unit;

    public MetricRangeDialog() {
    }

    @Override
    public final Bundle createResultBundle(int buttonType) {
        if (buttonType == Dialog.BUTTON_POSITIVE) {
            Bundle result = new Bundle();
            float hight;
            if (this.unit == DisplayUnitType.Metric) {
                // Metric: whole centimetres plus the tenths digit, e.g. 170 and 5 give 170.5.
                hight = (float) ((this.highPicker.getValue() * 10) + this.lowPicker.getValue()) / 10.0F;
            } else {
                // Imperial: total inches, turned into centimetres by dividing by the
                // inches-per-centimetre factor and rounding up, e.g. 5 ft 6 in = 66 in gives
                // ceil(167.64) = 168.
                hight = (float) ((this.highPicker.getValue() * 12) + this.lowPicker.getValue());
                hight = (float) Math.ceil((double) (hight / 0.393701F));
                Bundle args = this.getArguments();
                // Re-reads the original limits as whole centimetres (e.g. 2000 becomes 200), since
                // the fields hold inches at this point, and then clamps the converted value into
                // them.
                this.upperLimit = args.getInt("range_upper") / 10;
                this.lowerLimit = args.getInt("range_lower") / 10;
                if (hight >= (float) this.lowerLimit && hight <= (float) this.upperLimit) {
                    // already within the range
                } else if (hight < (float) this.lowerLimit) {
                    hight = (float) this.lowerLimit;
                } else if (hight > (float) this.upperLimit) {
                    hight = (float) this.upperLimit;
                }

                Log.i("CNV", "ft.in => cm : " + hight);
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
        NumberPicker picker;
        View dialogView = inflater.inflate(R.layout.dialog_fragment_range_picker, null, false);
        this.highPicker = dialogView.findViewById(R.id.number_picker_high);
        // Metric uses whole centimetres and a 0..9 tenths digit; imperial uses feet (limits
        // divided by 12) and a 0..11 inch picker.
        if (this.unit == DisplayUnitType.Metric) {
            this.highPicker.setMinValue(this.lowerLimit / 10);
            this.highPicker.setMaxValue(this.upperLimit / 10);
        } else {
            this.highPicker.setMinValue(this.lowerLimit / 12);
            this.highPicker.setMaxValue(this.upperLimit / 12);
        }
        this.highPicker.setWrapSelectorWheel(false);
        this.highPicker.setOnLongPressUpdateInterval(100L);
        this.highPicker.setOnValueChangedListener(new MetricHighPickerListener(this));
        try {
            // Blocks typed entry by making the internal mInputText field non-focusable
            // (DEFAULT_PICKER_ID is 0, so the argument is false); if the field is missing the
            // error is only printed.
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
        picker = this.lowPicker;
        picker.setMinValue(0);
        if (this.unit == DisplayUnitType.Metric) {
            picker = this.lowPicker;
            picker.setMaxValue(9);

        } else {
            picker = this.lowPicker;
            picker.setMaxValue(11);

        }
        this.lowPicker.setWrapSelectorWheel(false);
        this.lowPicker.setOnLongPressUpdateInterval(100L);
        // Mode 0 makes ModePickerListener call updatePickers(false), so moving the low picker
        // causes no re-limiting.
        this.lowPicker.setOnValueChangedListener(new ModePickerListener(this, DEFAULT_PICKER_ID));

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
        // The separator and unit labels follow the mode: a decimal point and cm for Metric, feet
        // and inch marks otherwise.
        if (DisplayUnitType.Metric == this.unit) {
            unitTextView.setText(".");
            unitTextView2.setText("cm");
        } else {
            unitTextView.setText("'");
            unitTextView2.setText("\"");
        }


        float roundedHeight;
        int low;
        if (this.unit == DisplayUnitType.Metric) {
            // Metric: rounds the centimetre value to tenths and clamps it into the limits, e.g.
            // 170.46 gives 1705, split into 170 and 5.
            roundedHeight = (float) Math.round(this.selectedValue * 10.0F);
            if (roundedHeight >= (float) this.lowerLimit && (int) roundedHeight <= this.upperLimit) {
                low = (int) roundedHeight;
            } else if ((int) roundedHeight > this.upperLimit) {
                low = this.upperLimit;
            } else {
                low = this.lowerLimit;
            }

            this.highPicker.setValue(low / 10);
            this.lowPicker.setValue(low % 10);
        } else {
            // Imperial: clamps the inch value into the inch limits and splits it with the fraction
            // dropped, e.g. 66.93 in gives floor(66.93 / 12) = 5 feet and floor(6.93) = 6 inches.
            if (this.selectedValue > (float) this.upperLimit) {
                roundedHeight = (float) this.upperLimit;
            } else if (this.selectedValue < (float) this.lowerLimit) {
                roundedHeight = (float) this.lowerLimit;
            } else {
                roundedHeight = this.selectedValue;
            }
            int feet = (int) Math.floor(roundedHeight / 12.0f);
            int inches = (int) Math.floor(roundedHeight % 12.0f);
            this.highPicker.setValue(feet);
            this.lowPicker.setValue(inches);
        }

        // Narrows the low picker at the ends of the range, as updatePickers does, so the initial
        // reading already respects maxLow or minLow.
        if (this.highPicker.getValue() == this.maxHigh) {
            if (this.lowPicker.getValue() > this.maxLow) this.lowPicker.setValue(this.maxLow);
            this.lowPicker.setMinValue(0);
            this.lowPicker.setMaxValue(this.maxLow);
        } else if (this.highPicker.getValue() == this.minHigh) {
            if (this.lowPicker.getValue() < this.minLow) {
                this.lowPicker.setValue(this.minLow);
            }
            this.lowPicker.setMinValue(this.minLow);
            if (this.unit == DisplayUnitType.Metric) {
                this.lowPicker.setMaxValue(9);
            } else {
                this.lowPicker.setMaxValue(11);
            }
        } else {
            this.lowPicker.setMinValue(0);

            if (this.unit == DisplayUnitType.Metric) {
                this.lowPicker.setMaxValue(9);
            } else {
                this.lowPicker.setMaxValue(11);
            }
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
        int unitType = args.getInt("display_unit_type", DEFAULT_PICKER_ID);
        DisplayUnitType displayUnitType = DisplayUnitType.fromOrdinal(unitType);
        this.unit = displayUnitType;
        if (this.unit == DisplayUnitType.Metric) {
            // Splits the tenths limits into whole centimetres and digit, e.g. 2005 gives maxHigh
            // 200 and maxLow 5.
            this.maxHigh = this.upperLimit / 10;
            this.minHigh = this.lowerLimit / 10;
            this.maxLow = this.upperLimit % 10;
            this.minLow = this.lowerLimit % 10;
        } else {
            // Converts tenths of a centimetre to whole inches, rounding both limits down. For
            // example, 2000 gives floor(78.74) = 78, so maxHigh 6 and maxLow 6, and a lower limit
            // of 1000 gives 39, so minHigh 3 and minLow 3.
            this.upperLimit = (int) Math.floor((this.upperLimit / 10.0F) * 0.393701F);
            this.lowerLimit = (int) Math.floor((this.lowerLimit / 10.0F) * 0.393701F);
            // selectedValue arrives in centimetres, so this turns it into inches.
            this.selectedValue *= 0.393701F;
            this.maxHigh = this.upperLimit / 12;
            this.minHigh = this.lowerLimit / 12;
            this.maxLow = this.upperLimit % 12;
            this.minLow = this.lowerLimit % 12;
        }


        // Supplies a Cancel label only when the caller has not set one.
        if (TextUtils.isEmpty(this.negativeButtonText))
            this.setNegativeButtonText(this.getString(R.string.action_cancel));
    }

    /**
     * Re-limits the low picker only when the high picker changed. At maxHigh it is capped at
     * maxLow, at minHigh it is raised to minLow, and otherwise it spans 0..9 for Metric or 0..11
     * inches. A false flag leaves both pickers as they are.
     */
    public void updatePickers(boolean isHighSet) {
        if (isHighSet) {
            if (this.highPicker.getValue() == this.maxHigh) {
                if (this.lowPicker.getValue() > this.maxLow) this.lowPicker.setValue(this.maxLow);
                this.lowPicker.setMinValue(0);
                this.lowPicker.setMaxValue(this.maxLow);
            } else if (this.highPicker.getValue() == this.minHigh) {
                if (this.lowPicker.getValue() < this.minLow) {
                    this.lowPicker.setValue(this.minLow);
                }
                this.lowPicker.setMinValue(this.minLow);
                if (this.unit == DisplayUnitType.Metric) {
                    this.lowPicker.setMaxValue(9);
                } else {
                    this.lowPicker.setMaxValue(11);
                }
            } else {
                this.lowPicker.setMinValue(0);

                if (this.unit == DisplayUnitType.Metric) {
                    this.lowPicker.setMaxValue(9);
                } else {
                    this.lowPicker.setMaxValue(11);
                }
            }
        }
    }

}
