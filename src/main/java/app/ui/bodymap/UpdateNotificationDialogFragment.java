/*
 * Alert dialog that shows an HTML description with tappable links. onAttach copies the
 * notification id, description, agreement type and update time from the required arguments.
 * createCustomView renders the description and hides the checkbox. deliverResult writes the id,
 * type and time back into the result bundle, plus the checkbox state once the view exists.
 */
package app.ui.bodymap;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import jp.co.melnetro.chairapp.R;

import app.dialog.AlertDialogFragment;

import androidx.core.text.HtmlCompat;

public class UpdateNotificationDialogFragment extends AlertDialogFragment {
    public static final int DEFAULT_CODE = 0;
    public AppCompatCheckBox agreeCheckBox;
    public String description;
    public int agreementType;
    public long notificationId;
    public long updatedAtTime;

    @Override
    public final void deliverResult(int resultCode, Bundle bundle) {
        // A null bundle is replaced with a new one, so the notification fields are always included
        // in the result.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putLong("update_notification_id", this.notificationId);
        bundle.putInt("agreement_type", this.agreementType);
        bundle.putLong("updated_at_time", this.updatedAtTime);
        // is_agree is added only after createCustomView has set the checkbox.
        if (this.agreeCheckBox != null) {
            bundle.putBoolean("is_agree", this.agreeCheckBox.isChecked());
        }
        super.deliverResult(resultCode, bundle);
    }

    @Override
    public final View createCustomView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.update_notification_dialog_fragment, null, false);
        this.agreeCheckBox = (AppCompatCheckBox) view.findViewById(R.id.check_box_agree);
        TextView textView = (TextView) view.findViewById(R.id.text_view_message);
        // A null description leaves the layout's own text and adds no link handling.
        if (this.description != null) {
            textView.setText(HtmlCompat.fromHtml(this.description, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // LinkMovementMethod makes the links in the rendered HTML respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The checkbox is hidden, yet deliverResult still reports its checked state.
        this.agreeCheckBox.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        BaseBundle bundle = requireArguments();
        this.notificationId = bundle.getLong("update_notification_id");
        // For missing keys, getLong and getInt return 0 and getString returns null.
        this.description = bundle.getString("description");
        this.agreementType = bundle.getInt("agreement_type");
        this.updatedAtTime = bundle.getLong("updated_at_time");
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
