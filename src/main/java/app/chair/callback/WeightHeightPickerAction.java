/*
 * Shows a non-cancelable range picker for the target fragment, chosen by mode: a MetricRangeDialog
 * titled height, or an ImperialRangeDialog titled body weight. Each picker gets the display unit,
 * a fixed range, an initial value that falls back to a default when it is zero, OK, not-set and
 * cancel buttons, requestCode, and -3 as its dismiss result code.
 */
package app.chair.callback;

import android.os.Bundle;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.R;
import app.chair.model.DisplayUnitType;
import app.picker.ImperialRangeDialog;
import app.picker.MetricRangeDialog;

/** 体重または身長を選択するピッカーを表示する処理を表す類型。 */
public final class WeightHeightPickerAction extends FragmentTargetFilter {

	/**
	 * isOtherFragment の実装を切り替える.<br>
	 * FRAGMENT_MODE_* の値で処理内容を変える.
	 */
	public final int mode;
	/** 体重ピッカーを表示するモード. */
	public static final int FRAGMENT_MODE_WEIGHT = 0;
	/** 身長ピッカーを表示するモード. */
	public static final int FRAGMENT_MODE_HEIGHT = 1;

	/** 初期値に設定する値. */
	public final float initialValue;
	/** ピッカー内で表示する単位. */
	public final DisplayUnitType unit;
	/** コールバック時に渡される値をResultCodeとして渡す値. */
	public final int requestCode;

	/**
	 * コンストラクタ.
	 * @param initialValue ピッカーの初期値
	 * @param unit ピッカーの単位
	 * @param requestCode コールバック時に渡されるResultCode
	 * @param targetFragmentTag 処理のコールバック先
	 * @param mode FRAGMENT_MODE_* 処理モード
	 */
	public WeightHeightPickerAction(
			float initialValue,
			DisplayUnitType unit,
			int requestCode,
			String targetFragmentTag,
			int mode) {
		// mode is not checked here; any value other than FRAGMENT_MODE_WEIGHT, such as 2, later
		// shows the height picker.
		super(targetFragmentTag);
		this.mode = mode;
		this.initialValue = initialValue;
		this.unit = unit;
		this.requestCode = requestCode;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment fragment) {
		switch (mode) {
			case FRAGMENT_MODE_HEIGHT:
			default:
				if (super.isOtherFragment(fragment)) {
					return false;
				}
				MetricRangeDialog heightPicker = new MetricRangeDialog();
				heightPicker.setArguments(new Bundle());
				heightPicker.setRequestCode(requestCode);
				heightPicker.setDismissResultCode(-3);
				heightPicker.setTargetFragmentId(fragment.getId());
				heightPicker.setTargetFragmentTag(fragment.getTag());
				heightPicker.setTitle(fragment.getString(R.string.height));
				// 単位、選択範囲と初期値 (0 の場合は既定値)
				DisplayUnitType heightUnit = heightPicker.unit = unit;
				heightPicker.requireArguments().putInt("display_unit_type", heightUnit.value);
				// Each value is set on the field and also put under its key in the arguments. The height
				// range is 1500 to 2000.
				heightPicker.upperLimit = 2000;
				heightPicker.lowerLimit = 1500;
				heightPicker.requireArguments().putInt("range_upper", heightPicker.upperLimit);
				heightPicker.requireArguments().putInt("range_lower", heightPicker.lowerLimit);
				// Only an exact 0f selects the default, so 0 gives 165 while 170.5 stays 170.5;
				// the value is not clamped to the range limits here.
				heightPicker.selectedValue = initialValue == 0f ? 165f : initialValue;
				heightPicker.requireArguments().putFloat("selected_value", heightPicker.selectedValue);
				heightPicker.setPositiveButtonText(fragment.getString(R.string.action_ok));
				heightPicker.setNegativeButtonText(fragment.getString(R.string.not_set));
				heightPicker.setNeutralButtonText(fragment.getString(R.string.action_cancel));
				heightPicker.setCancelable(false);
				fragment.getHelper().show(heightPicker);
				return true;

			// Only mode 0 reaches this branch.
			case FRAGMENT_MODE_WEIGHT:
				if (super.isOtherFragment(fragment)) {
					return true;
				}
				ImperialRangeDialog weightPicker = new ImperialRangeDialog();
				// Arguments must be set first, because the requireArguments calls below throw
				// without them.
				weightPicker.setArguments(new Bundle());
				weightPicker.setRequestCode(requestCode);
				weightPicker.setDismissResultCode(-3);
				weightPicker.setTargetFragmentId(fragment.getId());
				weightPicker.setTargetFragmentTag(fragment.getTag());
				weightPicker.setTitle(fragment.getString(R.string.body_weight));
				// 単位、選択範囲と初期値 (0 の場合は既定値)
				DisplayUnitType weightUnit = weightPicker.unit = unit;
				weightPicker.requireArguments().putInt("display_unit_type", weightUnit.value);
				// The weight range is 300 to 1000; both limits are set on the fields and then
				// copied into the arguments.
				weightPicker.upperLimit = 1000;
				weightPicker.lowerLimit = 300;
				weightPicker.requireArguments().putInt("range_upper", weightPicker.upperLimit);
				weightPicker.requireArguments().putInt("range_lower", weightPicker.lowerLimit);
				// As with height, only an exact 0f falls back, so 0 gives 60 while 72.5 stays
				// 72.5.
				weightPicker.selectedValue = initialValue == 0f ? 60f : initialValue;
				weightPicker.requireArguments().putFloat("selected_value", weightPicker.selectedValue);
				weightPicker.setPositiveButtonText(fragment.getString(R.string.action_ok));
				weightPicker.setNegativeButtonText(fragment.getString(R.string.not_set));
				weightPicker.setNeutralButtonText(fragment.getString(R.string.action_cancel));
				weightPicker.setCancelable(false);
				fragment.getHelper().show(weightPicker);
				return true;
		}
	}
}
