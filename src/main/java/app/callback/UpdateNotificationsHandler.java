/*
 * Handles the update-notifications response for a ChairConnectViewModel, and through b calls k(),
 * K() and X() in that order on an h0_2 anchor. accept first clears isSetupCompleted. On OK with a
 * body it stores the list and the check time, turns a saved entry under key 0 into
 * per-notification entries, saves the setting and shows the next notification. Any other result
 * posts an error dialog.
 */
package app.callback;

import java.util.Calendar;
import org.greenrobot.eventbus.EventBus;
import java.util.HashMap;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.UpdateNotification;
import jp.co.melnetro.chairapp.model.entity.UpdateNotificationTime;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import jp.co.melnetro.chairapp.service.webapi.v1.UpdateNotificationsGetResponse;

import dialog.ErrorDialogEvent;
import app.chair.model.UserPreferences;
import app.cache.AppSettingStore;
import app.course2.ChairConnectViewModel;
import io.reactivex.functions.Consumer;
import retrofit2.Response;

public final class UpdateNotificationsHandler implements d3.n_2.a_2, Consumer {

    /**
     * accept casts owner to ChairConnectViewModel, appSetting to AppSetting and repository to
     * UserPreferences.
     */
    public final Object owner;
    public final Object appSetting;
    public final Object repository;

    @Override
    public final void b(Object anchor) {

        h0_2 cb = (h0_2) anchor;

        cb.k();
        cb.K();
        cb.X();
    }

    @Override
    public final void accept(Object obj) {

        final ChairConnectViewModel holder = (ChairConnectViewModel) this.owner;
        final AppSetting appSettings = (AppSetting) this.appSetting;
        final UserPreferences repo = (UserPreferences) this.repository;

        final Response response = (Response) obj;

        // Set before the status check, so it is false after both success and failure.
        holder.isSetupCompleted.e(Boolean.FALSE);

        if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {

            // Milliseconds since the epoch, recorded only on success.
            holder.lastUpdateCheckTime = Calendar.getInstance().getTimeInMillis();
            holder.pendingUpdateNotifications = ((UpdateNotificationsGetResponse) response.body()).getUpdateNotifications();

            HashMap<Long, UpdateNotificationTime> updateNotificationTimes = appSettings.getUpdateNotificationTimes();

            if (updateNotificationTimes.containsKey(0L)) {

                UpdateNotificationTime notificationTime = updateNotificationTimes.get(0L);
                // The key 0 entry is removed whatever its value. If that value is null, nothing is
                // saved, so this call does not persist the removal.
                updateNotificationTimes.remove(0L);

                if (notificationTime != null) {

                    for (UpdateNotification notification : holder.pendingUpdateNotifications) {

                        // Only agreement type 1 notifications updated at or before the saved time
                        // get an entry, with the times compared as plain longs. With a saved time
                        // of 1000, a notification at 900 gets one and one at 1100 does not.
                        if (notification.getAgreementType() == 1) {

                            long updatedAt = notification.getUpdatedAt().getTime();

                            if (notificationTime.getUpdatedAt() >= updatedAt) {

                                // Keyed by notification id, so an existing entry for that id is
                                // replaced.
                                updateNotificationTimes.put(
                                        notification.updateNotificationId,
                                        new UpdateNotificationTime(
                                                notification.updateNotificationId,
                                                updatedAt,
                                                notification.getAgreementType()));
                            }
                        }
                    }

                    appSettings.setUpdateNotificationTimes(updateNotificationTimes);
                    AppSettingStore.saveAppSetting(holder.context, repo.getAccountId(), appSettings);
                }
            }

            // Runs on every successful response, whether or not a key 0 entry existed.
            holder.showNextUpdateNotification();

        } else {

            EventBus bus;
            ErrorDialogEvent signal;

            if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {

                // On 401 the token is cleared on the UserPreferences and expiry is flagged
                // app-wide; other codes keep the token.
                repo.setToken(null);
                ChairApplication.instance.tokenExpired = true;

                bus = EventBus.getDefault();
                signal = new ErrorDialogEvent(
                        holder.context.getString(R.string.error),
                        holder.context.getString(R.string.error_message_auth),
                        999,
                        holder.fragmentName,
                        4);
            } else {

                // Other failures show the server-internal message but keep the 999 code and
                // trailing 4 used for 401.
                bus = EventBus.getDefault();
                signal = new ErrorDialogEvent(
                        holder.context.getString(R.string.error),
                        holder.context.getString(R.string.error_message_server_internal),
                        999,
                        holder.fragmentName,
                        4);
            }

            bus.post(signal);
        }
    }

    /**
     * Arguments follow the field order: owner, app setting, preferences.
     */
    public UpdateNotificationsHandler(Object owner, Object appSetting, Object repo) {
        this.owner = owner;
        this.appSetting = appSetting;
        this.repository = repo;
    }
}
