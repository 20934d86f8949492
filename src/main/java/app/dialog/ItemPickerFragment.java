/*
 * Shows a wheel picker over a list of strings and reports the chosen position. onAttach loads the
 * items, optional item values, the starting position and a unit label from the arguments.
 * createCustomView builds the NumberPicker from them and registers a ModePickerListener for value
 * changes. createResultBundle then packages selectedPosition for the positive button and a cleared
 * selection for the neutral one.
 */
package app.dialog;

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

import java.lang.reflect.Field;

import app.picker.ModePickerListener;
import jp.co.melnetro.chairapp.R;

/**
 * リスト選択ダイアログ.
 */
public class ItemPickerFragment extends AlertDialogFragment {

    public String[] items;
    public String[] itemValues;
    public int selectedPosition;
    public String unit;

    @Override // AlertDialogFragment
    public final Bundle createResultBundle(int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            Bundle bundle = new Bundle();
            bundle.putInt("selected_position", selectedPosition);
            // selectedPosition must index into items; with 3 items only 0 to 2 are valid.
            bundle.putString("selected_item", items[selectedPosition]);
            if (itemValues != null) {
                bundle.putString("selected_item_value", itemValues[selectedPosition]);
            }
            return bundle;
        }
        if (which == Dialog.BUTTON_NEUTRAL) {
            Bundle bundle = new Bundle();
            // Neutral reports -1 with a null item and no value entry. Any other button returns
            // null.
            bundle.putInt("selected_position", -1);
            bundle.putString("selected_item", null);
            return bundle;
        }
        return null;
    }

    @SuppressLint("RestrictedApi")
   @Override // AlertDialogFragment
    public final View createCustomView(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.dialog_fragment_item_picker, null, false);
        NumberPicker numberPicker = view.findViewById(R.id.number_picker);
        numberPicker.setMinValue(0);
        // Picker values are indices into items; 4 items give 0 to 3. The shown strings come from
        // itemValues when they are given, otherwise from items.
        numberPicker.setMaxValue(items.length - 1);
        numberPicker.setValue(selectedPosition);
        numberPicker.setDisplayedValues(itemValues != null ? itemValues : items);
        // Without wrapping, scrolling stops at the first and last entries.
        numberPicker.setWrapSelectorWheel(false);

        // 0.1s毎にロングプレス(++を連打したような感じ)
        numberPicker.setOnLongPressUpdateInterval(100);

        // スクロールさせた時に値を取得できるようにリスナーを定義
        numberPicker.setOnValueChangedListener(new ModePickerListener(this, 1));

        if (!TextUtils.isEmpty(unit)) {
            TextView textView = view.findViewById(R.id.text_view_unit);
            textView.setText(unit);
        }
        // 入力欄をフォーカス不可にする
        try {
            // Reflection reaches the picker's internal text field. If the field is missing or
            // inaccessible, the exception is printed and the input stays focusable.
            @SuppressLint("SoonBlockedPrivateApi") final Field field = numberPicker.getClass().getDeclaredField("mInputText");
            field.setAccessible(true);
            @SuppressLint("RestrictedApi") final EditText editText = (EditText) field.get(numberPicker);
            if (editText != null) {
                editText.setFocusable(false);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override // AlertDialogFragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // 引数からMember変数にデータを取り込み
        Bundle args = requireArguments();
        items = args.getStringArray("items");
        itemValues = args.getStringArray("item_values");
        // A missing selected_position reads as 0.
        selectedPosition = args.getInt("selected_position");
        unit = args.getString("unit");
    }
}
