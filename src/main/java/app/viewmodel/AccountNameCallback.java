/*
 * Handles the server's reply to an account-name registration request. It first posts a
 * DismissDialogAction for the view model's fragment, then branches on the status code. OK
 * navigates to the account-information screen with the name and contact in a Bundle. CONFLICT
 * shows an "already registered" dialog. Any other status parses the error list and sends each
 * known error id either to a dialog or to a field error on the RegisterAccountNameViewModel. The
 * contact type captured with the request decides which Bundle key and which error field the
 * contact uses.
 */
package app.viewmodel;

import java.io.IOException;
import android.os.Bundle;
import org.greenrobot.eventbus.EventBus;
import android.view.View;

import androidx.navigation.Navigation;

import app.chair.callback.DismissDialogAction;
import app.util.callback.IoConsumer;

import retrofit2.Response;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorsResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import dialog.ErrorDialogEvent;

public final class AccountNameCallback implements IoConsumer<Response> {
    /**
     * The request's inputs are captured here, so the reply is handled against the values that were
     * sent.
     */
    public final RegisterAccountNameViewModel viewModel;
    public final String accountName;
    public final int contactType;
    public final String contactValue;
    public final View view;

    public AccountNameCallback(RegisterAccountNameViewModel viewModel, String accountName, int contactType,
                               String contactValue, View view) {
        this.viewModel = viewModel;
        this.accountName = accountName;
        this.contactType = contactType;
        this.contactValue = contactValue;
        this.view = view;
    }

    @Override
    public void accept(Response apiResponse) throws IOException {
        // Posted before any branch, so the dismissal happens on success and on every error path
        // alike.
        EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
        if (apiResponse.code() == ResponseCode.OK.getValue()) {
            Bundle args = new Bundle();
            args.putString("account_name", accountName);
            args.putInt("contact_type", contactType);
            // Type 1 goes under "mail_address" and any other type under "phone_number". Only one
            // key is set, so the next screen has to read "contact_type" to know which one.
            if (contactType == 1) {
                args.putString("mail_address", contactValue);
            } else {
                args.putString("phone_number", contactValue);
            }
            Navigation.findNavController(view).navigate(R.id.action_registerAccountNameFragment_to_inputAccountInformationFragment, args);
        } else {
            if (apiResponse.code() == ResponseCode.CONFLICT.getValue()) {
                EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                        viewModel.context.getString(R.string.error_message_account_name_already_registered), 0, viewModel.fragmentName));
            } else {
                // When this returns null, the generic "processing failed" dialog further down is
                // shown instead.
                final ErrorsResponse errorsResponse = ChairService.getErrorsResponse(apiResponse);
                if (errorsResponse != null) {
                    // Errors are handled in list order. One reply can set several field errors,
                    // and a send-interval error posts its dialog and keeps the loop going.
                    for (final ErrorResponse error : errorsResponse.getErrors()) {
                        // A null entry matches none of these branches. It falls to the final else
                        // and is treated like an unknown error.
                        if (error != null && "TRANS_INTERVAL_ERROR".equals(error.getErrorId())) {
                            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                                    viewModel.context.getString(R.string.error_message_short_send_interval), 0, viewModel.fragmentName));
                        } else if (error != null && "ACCOUNT_NAME_FORMAT_ERROR".equals(error.getErrorId())) {
                            // This and the length error below share the account name field's
                            // single message, so a later error in the list overwrites an earlier
                            // one.
                            viewModel.accountNameError.set(viewModel.context.getString(R.string.error_message_invalid_format));
                        } else if (error != null && "ACCOUNT_NAME_LENGTH_ERROR".equals(error.getErrorId())) {
                            // This appears in the account name field.
                            viewModel.accountNameError.set(viewModel.context.getString(R.string.error_message_invalid_length));
                        } else if (error != null && "PHONE_NUMBER_MAIL_ADDRESS_FORMAT_ERROR".equals(error.getErrorId())) {
                            // This appears in the phone number or email address field.
                            if (contactType == 1) {
                                viewModel.mailAddressError.set(viewModel.context.getString(R.string.error_message_invalid_format));
                            } else {
                                viewModel.phoneNumberError.set(viewModel.context.getString(R.string.error_message_invalid_format));
                            }
                        } else if (error != null && "PHONE_NUMBER_MAIL_ADDRESS_LENGTH_ERROR".equals(error.getErrorId())) {
                            // This appears in the phone number or email address field.
                            if (contactType == 1) {
                                viewModel.mailAddressError.set(viewModel.context.getString(R.string.error_message_invalid_length));
                            } else {
                                viewModel.phoneNumberError.set(viewModel.context.getString(R.string.error_message_invalid_length));
                            }
                        } else {
                            // An unknown error stops handling the remaining errors.
                            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                                    viewModel.context.getString(R.string.error_message_processing_failed), 0, viewModel.fragmentName));
                            // Leaves accept entirely; field errors set by earlier entries in the
                            // list stay set.
                            return;
                        }
                    }
                } else {
                    // Reached when the error body yields no ErrorsResponse.
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_processing_failed), 0, viewModel.fragmentName));
                }
            }
        }
    }
}
