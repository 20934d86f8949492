/*
 * Serves the profile-edit screen in one of three modes chosen by mode: a birthday
 * DatePickerFragment, a display-unit ListDialogFragment, or ending the host activity with a
 * result. What value must hold depends on the mode: a Date for the birthday picker, a
 * DisplayUnitType for the list, or a Bundle for the result. resultCode also serves as the request
 * code for both pickers. The two picker modes show nothing and return false when the superclass
 * check returns true.
 */
package app.chair.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.dialog.BaseBindingFragment;
import app.dialog.DatePickerFragment;
import app.dialog.FragmentTargetFilter;
import app.dialog.ListDialogFragment;
import jp.co.melnetro.chairapp.R;
import app.chair.model.DisplayUnitType;

/** 会員情報編集画面からのコールバック処理を表すクラス. */
public final class ProfileEditAction extends FragmentTargetFilter {

	/**
	 * isOtherFragment()の実装を変える.
	 * FRAGMENT_MODE_*の値で処理内容を変える.
	 */
	public int mode = FRAGMENT_MODE_ANY;
	/** isOtherFragment()の実装変更時のモード : 結果を設定して Activity を閉じる. */
	public static final int FRAGMENT_MODE_ANY = 2;
	/** isOtherFragment()の実装変更時のモード : セレクトウィンドウ. */
	public static final int FRAGMENT_MODE_POPUP = 1;
	/** isOtherFragment()の実装変更時のモード : 日付ピッカー. */
	public static final int FRAGMENT_MODE_BIRTHDAY = 0;

	/** コールバック時に渡される値をResultCodeとして渡す値. */
	public final int resultCode;
	/** 誕生日 (Date)、表示単位 (DisplayUnitType)、または結果データ (Bundle). */
	public final Object value;

	/**
	 * value is null here, so the activity is later finished with resultCode and no data.
	 */
	public ProfileEditAction(int resultCode, String targetFragmentTag) {
		this(resultCode, null, targetFragmentTag);
		mode = FRAGMENT_MODE_ANY;
	}

	public ProfileEditAction(
			int resultCode, Bundle bundle, String targetFragmentTag) {
		super(targetFragmentTag);
		mode = FRAGMENT_MODE_ANY;
		this.resultCode = resultCode;
		value = bundle;
	}

	/**
	 * Only this constructor sets a mode other than FRAGMENT_MODE_ANY, and value must be of the
	 * type that mode casts it to.
	 */
	public ProfileEditAction(Object value, int resultCode, String targetFragmentTag,
							 int mode) {
		super(targetFragmentTag);
		this.mode = mode;
		this.value = value;
		this.resultCode = resultCode;
	}

	/**
	 * The result is code 0 with no data; 0 is Activity.RESULT_CANCELED.
	 */
	public ProfileEditAction(String targetFragmentTag) {
		this(0, null, targetFragmentTag);
		mode = FRAGMENT_MODE_ANY;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment fragment) {
		switch (mode) {
			case FRAGMENT_MODE_BIRTHDAY:
				if (super.isOtherFragment(fragment)) {
					return false;
				}
				Calendar calendar = Calendar.getInstance();
				// A null Date is allowed and falls back to the default below; a non-Date value
				// throws ClassCastException here.
				Date birthday = (Date)value;
				if (birthday != null) {
					calendar.setTime(birthday);
				} else {
					// 未設定の場合、1970.1.1で。
					calendar.set(Calendar.YEAR, 1970);
					calendar.set(Calendar.MONTH, Calendar.JANUARY);
					calendar.set(Calendar.DAY_OF_MONTH, 1);
				}
				DatePickerFragment picker = new DatePickerFragment();
				picker.setArguments(new Bundle());
				picker.setRequestCode(resultCode);
				picker.setDismissResultCode(-3);
				picker.setTargetFragmentId(fragment.getId());
				picker.setTargetFragmentTag(fragment.getTag());
				picker.setTitle(fragment.getString(R.string.birthday));
				picker.requireArguments().putSerializable("calendar", calendar);
				Calendar maxCalendar = Calendar.getInstance();
				picker.requireArguments().putSerializable("max_calendar", maxCalendar);
				picker.setPositiveButtonText(fragment.getString(R.string.action_ok));
				picker.setNegativeButtonText(fragment.getString(R.string.not_set));
				picker.setNeutralButtonText(fragment.getString(R.string.action_cancel));
				picker.setCancelable(false);
				fragment.getHelper().show(picker);
				return true;

			case FRAGMENT_MODE_POPUP:
				if (super.isOtherFragment(fragment)) {
					return false;
				}
				// 選択ウインドウの表示 ------------------------------------------------
				ListDialogFragment listPicker = new ListDialogFragment();
				listPicker.setArguments(new Bundle());
				listPicker.setRequestCode(resultCode);
				listPicker.setTargetFragmentId(fragment.getId());
				listPicker.setTargetFragmentTag(fragment.getTag());
				listPicker.setTitle(fragment.getString(R.string.unit_setting));
				// リスト項目配列の用意 ------------------------------------------------
				Context context = fragment.getContext();
				// Labels follow DisplayUnitType.values() order, so the value's ordinal is its row.
				// A null value throws NullPointerException at ordinal().
				List<String> items = new ArrayList<>(0);
				for (DisplayUnitType type : DisplayUnitType.values()) {
					items.add(type.getLabel(context));
				}
				listPicker.setItems(items.toArray(new String[0]));
				listPicker.setSelectedPosition(((DisplayUnitType)value).ordinal());
				listPicker.setNegativeButtonText(fragment.getString(R.string.action_cancel));
				listPicker.setCancelable(false);
				fragment.getHelper().show(listPicker);
				return true;

			case FRAGMENT_MODE_ANY:
			default:
				if (super.isOtherFragment(fragment)) {
					return true;
				}
				// With no attached activity, no result is set and nothing is finished, yet true is
				// still returned.
				Activity activity = fragment.getActivity();
				if (activity != null) {
					// A Bundle value is wrapped in a new Intent under the extra key data; a null
					// value sets only the result code.
					if ((Bundle)value != null) {
						Intent data = new Intent();
						data.putExtra("data", (Bundle)value);
						activity.setResult(resultCode, data);
					} else {
						activity.setResult(resultCode);
					}
					activity.finish();
				}
				return true;
		}
	}
}
