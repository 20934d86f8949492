/*
 * Alert dialog with a message and an agreement checkbox. onAttach reads the initial is_agree value
 * from the required arguments, and createCustomView inflates the layout, sets the message and
 * checks the box to match that value. deliverResult adds the box's current state to the result
 * bundle as is_agree.
 */
package app.ui.bodymap;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import jp.co.melnetro.chairapp.R;

import app.dialog.AlertDialogFragment;

public class UpdateInformationDialogFragment extends AlertDialogFragment {
    public static final int DEFAULT_CODE = 0;
    public boolean agreed;
    public AppCompatCheckBox agreeCheckBox;

    @Override
    public final void deliverResult(int resultCode, Bundle bundle) {
        // If createCustomView has not run yet, the checkbox is null and the bundle, possibly null,
        // is passed on unchanged.
        if (this.agreeCheckBox != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("is_agree", this.agreeCheckBox.isChecked());
        }
        super.deliverResult(resultCode, bundle);
    }

    @Override
    public final View createCustomView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.update_information_dialog_fragment, null, false);
        ((TextView) view.findViewById(R.id.text_view_message)).setText(R.string.update_information_description);
        this.agreeCheckBox = (AppCompatCheckBox) view.findViewById(R.id.check_box);
        this.agreeCheckBox.setChecked(this.agreed);
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // requireArguments throws if no arguments were set; a missing is_agree key reads as false.
        this.agreed = requireArguments().getBoolean("is_agree");
    }
}
