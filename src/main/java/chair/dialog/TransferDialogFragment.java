/*
 * Shows a transfer-progress dialog configured from fragment arguments. onAttach reads those
 * arguments, so it must run before createCustomView uses them. createCustomView either shows the
 * progress message and starts the center animation, or goes straight to the completed state.
 * showCompleted swaps the images, shows the guide message, re-enables the back key and schedules
 * an automatic dismiss. With a delay over 1000 ms, the dialog also becomes cancelable, and a tap
 * on the root view closes it through FragmentClickListener kind 0.
 */
package chair.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.AlertDialogFragment;

import jp.co.melnetro.chairapp.R;

//*** 施術データ転送中ダイアログ ***
public class TransferDialogFragment extends AlertDialogFragment {

	// Arguments
	public boolean isCompleted;
	public long closeDelayMillis;
	public String progressMessage;
	public String guideMessage;

	/* Widgets */
	public ViewGroup rootView;
	public TextView statusLabel;
	public TextView transferringLabel;
	public TextView transferredLabel;
	public View viewStart;
	public View viewCenter;
	public View viewEnd;

	public static final int DEFAULT_VALUE = 0;

	public TransferDialogFragment() {
		super();
	}

	//*** Life cycle ***
	//------------------------------------------------------------------------
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Retrieve data to show
		Bundle bundle = requireArguments();
		isCompleted = bundle.getBoolean("is_completed");
		progressMessage = bundle.getString("progress_message");
		guideMessage = bundle.getString("guide_message");
		// A value of 0 makes showCompleted post the dismiss with no delay.
		closeDelayMillis = bundle.getLong("close_delay_millis");
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		backKeyDisabled = true;
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return dialog;
	}

	//*** ViewFactory ***
	//------------------------------------------------------------------------
	@Override
	public final View createCustomView(LayoutInflater inflater) {
		View view;
		view = inflater.inflate(R.layout.transfer_dialog_fragment, (ViewGroup) null, false);
		rootView = view.findViewById(R.id.root_view);
		viewStart = view.findViewById(R.id.view_image_start);
		viewCenter = view.findViewById(R.id.view_image_center);
		viewEnd = view.findViewById(R.id.view_image_end);
		statusLabel = view.findViewById(R.id.label_status);
		transferringLabel = view.findViewById(R.id.label_message_transferring);
		transferredLabel = view.findViewById(R.id.label_message_transferred);

		if (isCompleted) {
			showCompleted(progressMessage, guideMessage, closeDelayMillis);
		} else {
			// A null or empty message leaves the layout's default status text in place.
			if (!(TextUtils.isEmpty(progressMessage))) {
				statusLabel.setText(progressMessage);
			}
			// The animation starts only if the layout gave the center view an AnimationDrawable
			// background.
			if (viewCenter.getBackground() instanceof AnimationDrawable) {
				((AnimationDrawable) viewCenter.getBackground()).start();
			}
		}

		return view;
	}

	/**
	 * Calls must come after createCustomView, because this method dereferences the view fields
	 * that it assigns.
	 */
	public final void showCompleted(String progressMessage, String guideMessage, long closeDelayMillis) {
		viewStart.setBackgroundResource(R.drawable.smartphone_off);
		viewCenter.setBackgroundResource(R.drawable.ic_completed_00000);
		viewEnd.setBackgroundResource(R.drawable.remocon_on);

		// Unlike the in-progress path, this sets the text with no emptiness check, so a null or
		// empty message clears the label.
		statusLabel.setText(progressMessage);
		transferringLabel.setVisibility(View.INVISIBLE);

		transferredLabel.setText(guideMessage);
		transferredLabel.setVisibility(View.VISIBLE);

		// Activate cancel
		backKeyDisabled = false;
		// -1 is the value of Activity.RESULT_OK.
		dismissResultCode = -1;
		// For example, 3000 lets the user close the dialog early by tapping it or pressing back,
		// while 1000 closes it only through the auto-close.
		if (closeDelayMillis > 1000) {
			setCancelable(true);
			rootView.setOnClickListener(new FragmentClickListener(this, 0));
		}

		// Auto-close
		if (autoCloseHandler == null) {
			// new Handler() binds to the calling thread's Looper. The handler is reused, so each
			// further call posts another dismiss on the same handler.
			autoCloseHandler = new Handler();
		}
		autoCloseHandler.postDelayed(this::dismiss, closeDelayMillis);
	}

}
