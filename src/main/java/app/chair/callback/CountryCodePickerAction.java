/*
 * Builds a list of calling codes with display labels from libphonenumber's supported regions and
 * shows it in a non-cancelable ListDialogFragment for the target fragment, with request code 1001.
 * Labels and codes are kept in two parallel lists, so a chosen position maps to the code at the
 * same index; the codes are also passed as item values. Nothing is shown when the superclass check
 * returns true.
 */
package app.chair.callback;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import app.dialog.ListDialogFragment;
import jp.co.melnetro.chairapp.R;

/**
 * 国際電話番号一覧の ListDialogFragment を表示する処理を表す類型。
 */
public final class CountryCodePickerAction extends FragmentTargetFilter {

	/** 選択肢ダイアログのコールバック番号. */
	public final int requestCode = 1001;

	/** 予め選択したい国・地域の国際電話番号を渡すことが可能. */
	public final String selectedCountryCode;

	/** コンストラクタ. */
	public CountryCodePickerAction(String selectedCountryCode, String targetFragmentTag) {
		super(targetFragmentTag);
		this.selectedCountryCode = selectedCountryCode;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		// 選択肢一覧をダイアログ表示 ------------------------------------------------
		PhoneNumberUtil phoneCodeResolver = PhoneNumberUtil.getInstance();
		// 国・地域名のリスト
		List<String> countryNameList = new ArrayList<>();
		// 国際電話番号のリスト
		List<String> phoneCodeList = new ArrayList<>();
		// Iteration follows the Set's own order; no sorting by name or code is applied.
		for (String region : Collections.unmodifiableSet(phoneCodeResolver.getSupportedRegions())) {
			String callingCode = String.valueOf(phoneCodeResolver.getCountryCodeForRegion(region));
			// For region JP the code is 81, giving +81(Japan) under an English default locale; the
			// country name follows the device's default locale.
			String name = "+" + callingCode + "(" + (new Locale("", region)).getDisplayCountry() + ")";
			countryNameList.add(name);
			phoneCodeList.add(callingCode);
		}
		// Codes are plain digits without '+'. A code shared by several regions, such as 1, matches
		// its first entry, and an unknown or null code yields -1.
		int selectedPosition = phoneCodeList.indexOf(selectedCountryCode);
		ListDialogFragment listDialogFragment = new ListDialogFragment();
		listDialogFragment.setArguments(new Bundle());
		listDialogFragment.setRequestCode(requestCode);
		listDialogFragment.setTargetFragmentId(fragment.getId());
		listDialogFragment.setTargetFragmentTag(fragment.getTag());
		listDialogFragment.setTitle(fragment.getString(R.string.country_region_select));
		listDialogFragment.setItems(countryNameList.toArray(new String[0]));
		String[] itemValues = phoneCodeList.toArray(new String[0]);
		listDialogFragment.itemValues = itemValues.clone();
		listDialogFragment.requireArguments().putStringArray("item_values", itemValues);
		listDialogFragment.setSelectedPosition(selectedPosition);
		listDialogFragment.setNegativeButtonText(fragment.getString(R.string.action_cancel));
		listDialogFragment.setCancelable(false);
		fragment.getHelper().show(listDialogFragment);
		return true;
	}
}
