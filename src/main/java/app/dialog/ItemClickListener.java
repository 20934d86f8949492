/*
 * Turns a tap on a ListDialogFragment row into a positive-button result. The result carries the
 * position, the item text and, when present, the value at the same index.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * リスト項目のクリックで選択結果を返すリスナー.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {

	public final ListDialogFragment owner;

	public ItemClickListener(ListDialogFragment owner) {
		this.owner = owner;
	}

	@Override // AdapterView.OnItemClickListener
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		ListDialogFragment fragment = owner;
		fragment.listView.clearFocus();
		Bundle bundle = new Bundle();
		bundle.putInt("selected_position", position);
		bundle.putString("selected_item", fragment.items[position]);
		if (fragment.itemValues != null) {
			bundle.putString("selected_item_value", fragment.itemValues[position]);
		}
		// The dialog is dismissed before the result is delivered. itemValues must be at least as
		// long as items for the lookup above.
		fragment.dismiss();

		fragment.deliverResult(Dialog.BUTTON_POSITIVE, bundle);
	}
}
