/*
 * Shows a single-choice list of strings as the dialog's custom view. onAttach loads the items,
 * optional values, initial position and display flags, and defaults the negative button to the
 * platform cancel text. createCustomView wraps each item in a one-entry map for a SimpleAdapter
 * and attaches ItemClickListener, which delivers the tapped row. setItems and setSelectedPosition
 * also write to the arguments, so the next onAttach reload keeps their values.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.melnetro.chairapp.R;

/**
 * リスト選択ダイアログ.
 */
public class ListDialogFragment extends AlertDialogFragment {

	/** デフォルトで選択する項目 */
	public static final int DEFAULT_POSITION = 0;

	public String[] items;
	public String[] itemValues;

	public int selectedPosition;
	public boolean isSelectionFromTop;
	public boolean isShowDivider;
	public boolean isShowChoiceIcon;

	public ListView listView;

	@Override // AlertDialogFragment
	public final View createCustomView(LayoutInflater inflater) {
		List<Map<String, String>> data = new ArrayList<>(items.length);
		for (String item:items) {
			Map<String, String> map = new LinkedHashMap<>(1);
			map.put("item", item);
			data.add(map);
		}
		// The choice cell is used when there is an initial position or the icon flag is set. A
		// position of -1 means no preselection and gives the plain cell unless the icon flag is
		// set.
		int layoutResID = selectedPosition != -1 || isShowChoiceIcon ?
			R.layout.dialog_list_cell_choice : R.layout.dialog_list_cell_item;
		listView = new ListView(getContext());
		SimpleAdapter simpleAdapter = new SimpleAdapter(getContext(), data,
			layoutResID, new String[] { "item" }, new int[] { R.id.textView_item });
		listView.setAdapter(simpleAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (selectedPosition != -1) {
			listView.setItemChecked(selectedPosition, true);
			if (isSelectionFromTop) {
				// Scrolls the preselected row to the top edge of the list.
				listView.setSelectionFromTop(selectedPosition, 0);
			}
		}

		listView.setFastScrollEnabled(true);
		if (!isShowDivider) {
			listView.setDividerHeight(0);
		}
		listView.setOnItemClickListener(new ItemClickListener(this));
		int margin = (int) getResources().getDimension(R.dimen.select_item_list_view_margin);
		listView.setPadding(0, margin, 0, 0);
		return listView;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		Bundle args = requireArguments();
		items = args.getStringArray("items");
		itemValues = args.getStringArray("item_values");
		selectedPosition = args.getInt("selected_position");
		// Default flags: scroll to the selection, hide dividers and hide the choice icon.
		isSelectionFromTop = args.getBoolean("is_selection_from_top", true);
		isShowDivider = args.getBoolean("is_show_divider", false);
		isShowChoiceIcon = args.getBoolean("is_show_choise_icon", false);
		if (TextUtils.isEmpty(negativeButtonText)) {
			setNegativeButtonText(getString(android.R.string.cancel));
		}
	}

	/**
	 * リスト項目を設定.
	 *
	 * @param items リスト表示項目.
	 */
	public final void setItems(String[] items) {
		// The field holds a copy, while the arguments hold the caller's own array.
		this.items = items.clone();
		requireArguments().putStringArray("items", items);
	}

	/**
	 * 初期選択項目を設定.
	 *
	 * @param selectedPosition 初期選択項目.
	 */
	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		requireArguments().putInt("selected_position", this.selectedPosition);
	}
}
