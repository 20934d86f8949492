/*
 * Shows a non-cancelable ItemPickerFragment for the target fragment, listing every ShoeSize label
 * in the given display unit and preselecting the given size or Shoe_25_0. The picker also gets a
 * unit caption: the shoes_size_cm string for Metric, and shoes_size_in for any other unit, null
 * included. It reports through requestCode, with -3 as its dismiss result code. Nothing is shown
 * when the superclass check returns true.
 */
package app.chair.callback;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import app.dialog.ItemPickerFragment;
import jp.co.melnetro.chairapp.R;
import app.chair.model.DisplayUnitType;
import app.chair.model.ShoeSize;

public final class ShoeSizePickerAction extends FragmentTargetFilter {

	/** コンストラクタ. */
	public ShoeSizePickerAction(ShoeSize selectedSize, DisplayUnitType unit, int requestCode,
								String targetFragmentTag) {
		super(targetFragmentTag);
		this.selectedSize = selectedSize;
		this.unit = unit;
		this.requestCode = requestCode;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		// ウィンドウ表示.
		if (this.selectedSize == null) {
			this.selectedSize = ShoeSize.Shoe_25_0;
		}
		DisplayUnitType displayUnit = this.unit;
		List<String> itemLabels = new ArrayList<>(0);
		// Labels follow ShoeSize.values() order, so selectedSize.ordinal() is the matching
		// position in items.
		for (ShoeSize shoeSize : ShoeSize.values()) {
			itemLabels.add(shoeSize.getLabel(displayUnit));
		}
		String[] items = itemLabels.toArray(new String[0]);
		ItemPickerFragment itemPicker = new ItemPickerFragment();
		itemPicker.setArguments(new Bundle());
		itemPicker.setRequestCode(this.requestCode);
		itemPicker.setDismissResultCode(-3);
		itemPicker.setTargetFragmentId(fragment.getId());
		itemPicker.setTargetFragmentTag(fragment.getTag());
		itemPicker.setTitle(fragment.getString(R.string.shoe_size));
		// The field keeps a copy while the arguments keep the original array.
		itemPicker.items = items.clone();
		itemPicker.requireArguments().putStringArray("items", items);
		String unitLabel = itemPicker.unit = fragment.getString(unit == DisplayUnitType.Metric
				? R.string.shoes_size_cm : R.string.shoes_size_in);
		itemPicker.requireArguments().putString("unit", unitLabel);
		itemPicker.selectedPosition = selectedSize.ordinal();
		itemPicker.requireArguments().putInt("selected_position", itemPicker.selectedPosition);
		itemPicker.setPositiveButtonText(fragment.getString(R.string.action_ok));
		itemPicker.setNegativeButtonText(fragment.getString(R.string.not_set));
		itemPicker.setNeutralButtonText(fragment.getString(R.string.action_cancel));
		itemPicker.setCancelable(false);
		fragment.getHelper().show(itemPicker);
		return true;
	}

	/**
	 * Unit used both for each size label and for choosing the caption string.
	 */
	public final DisplayUnitType unit;
	public ShoeSize selectedSize;
	public final int requestCode;
}
