/*
 * Shows a non-cancelable ItemPickerFragment listing every ClothesSize label for the target
 * fragment, preselecting the given size or M when none is given. The picker reports to the
 * fragment through requestCode, with -3 as its dismiss result code. Nothing is shown when the
 * superclass check returns true.
 */
package app.chair.callback;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import app.dialog.ItemPickerFragment;
import jp.co.melnetro.chairapp.R;
import app.chair.model.ClothesSize;

public final class ClothesSizePickerAction extends FragmentTargetFilter {

	/** コンストラクタ. */
	public ClothesSizePickerAction(ClothesSize selectedSize, int requestCode,
								   String targetFragmentTag) {
		super(targetFragmentTag);
		this.selectedSize = selectedSize;
		this.requestCode = requestCode;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		// ウィンドウ表示.
		if (this.selectedSize == null) {
			this.selectedSize = ClothesSize.M;
		}
		Context context = fragment.getContext();
		List<String> itemLabels = new ArrayList<>(0);
		// Labels follow ClothesSize.values() order, so a size's ordinal equals its list position;
		// for example, if M were the third constant, position 2 would be preselected.
		for (ClothesSize clothesSize : ClothesSize.values()) {
			itemLabels.add(clothesSize.getLabel(context));
		}
		String[] items = itemLabels.toArray(new String[0]);
		ItemPickerFragment itemPicker = new ItemPickerFragment();
		itemPicker.setArguments(new Bundle());
		itemPicker.setRequestCode(this.requestCode);
		itemPicker.setDismissResultCode(-3);
		itemPicker.setTargetFragmentId(fragment.getId());
		itemPicker.setTargetFragmentTag(fragment.getTag());
		itemPicker.setTitle(fragment.getString(R.string.clothes_size));
		// The field gets a copy and the arguments get the original array, so the two do not share
		// one array object.
		itemPicker.items = items.clone();
		itemPicker.requireArguments().putStringArray("items", items);
		itemPicker.selectedPosition = selectedSize.ordinal();
		itemPicker.requireArguments().putInt("selected_position", itemPicker.selectedPosition);
		itemPicker.setPositiveButtonText(fragment.getString(R.string.action_ok));
		itemPicker.setNegativeButtonText(fragment.getString(R.string.not_set));
		itemPicker.setNeutralButtonText(fragment.getString(R.string.action_cancel));
		itemPicker.setCancelable(false);
		fragment.getHelper().show(itemPicker);
		return true;
	}

	/** 初期値. */
	public ClothesSize selectedSize;
	/** 決定時に ItemPickerFragment からコールバックに返す値. */
	public final int requestCode;
}
