/*
 * Builds a connection-status dialog on top of AlertDialogFragment. onCreateDialog disables the
 * back key and clears the window background, and createCustomView inflates the layout and keeps
 * the progress ring, status label and three image views in public fields so other code can update
 * them later.
 */
package chair.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dialog.AlertDialogFragment;

import jp.co.melnetro.chairapp.R;

//*** 接続説明ダイアログ ***
public class ConnectionDialogFragment extends AlertDialogFragment {

	/**
	 * These view fields stay null until createCustomView has inflated the layout.
	 */
	public ProgressBar progressRing;
	public TextView statusLabel;
	public View viewStart;
	public View viewCenter;
	public View viewEnd;

	public static final int DEFAULT_VALUE = 0;

	public ConnectionDialogFragment() {
		super();
	}

	//*** Life cycle ***
	//------------------------------------------------------------------------
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		backKeyDisabled = true;
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog.getWindow() != null) {
			// A transparent window background leaves only the custom layout visible, with no
			// default dialog frame behind it.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return dialog;
	}

	//*** ViewFactory ***
	//------------------------------------------------------------------------
	@Override
	public final View createCustomView(LayoutInflater inflater) {
		View view;
		// The layout is inflated with no parent and is not attached, and the caller receives the
		// view as the dialog's content.
		view = inflater.inflate(R.layout.connection_dialog_fragment, null, false);
		progressRing = view.findViewById(R.id.progress_ring);
		statusLabel = view.findViewById(R.id.label_status);
		viewStart = view.findViewById(R.id.view_image_start);
		viewCenter = view.findViewById(R.id.view_image_center);
		viewEnd = view.findViewById(R.id.view_image_end);
		return view;
	}
}
