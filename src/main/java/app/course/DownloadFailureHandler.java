/*
 * Turns a failed reactive request into an error dialog by posting an ErrorDialogEvent on the
 * default EventBus. The title and message are read through the owner view model's context, and the
 * owner's fragmentName is the target. Connection refusals and unknown hosts get the
 * network-connection message; every other failure gets a message chosen by type.
 */
package app.course;

import java.net.ConnectException;
import java.net.UnknownHostException;

import dialog.ErrorDialogEvent;
import org.greenrobot.eventbus.EventBus;
import jp.co.melnetro.chairapp.R;
import io.reactivex.functions.Consumer;

public final class DownloadFailureHandler implements Consumer
{
    public final int type;
    public final DistributionViewModel owner;
    public DownloadFailureHandler(DistributionViewModel owner, int type)
    {
        this.type = type;
        this.owner = owner;
    }
    @Override public final void accept(Object r)
    {
        // The value is cast without a check, so only a Throwable may reach this consumer; anything
        // else throws ClassCastException here.
        Throwable t = (Throwable) r;
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            EventBus.getDefault().post(new ErrorDialogEvent(
                    owner.context.getString(R.string.error),
                    owner.context.getString(R.string.error_message_network_connection),
                    0,
                    owner.fragmentName
            ));
        } else {
            // 種別0はダウンロード失敗、それ以外はサーバーエラーとして表示する
            EventBus.getDefault().post(new ErrorDialogEvent(
                    owner.context.getString(R.string.error),
                    owner.context.getString(type == 0 ? R.string.error_message_download_failed : R.string.error_message_server_internal),
                    0,
                    owner.fragmentName
            ));
        }
    }
}
