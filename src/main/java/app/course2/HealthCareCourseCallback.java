/*
 * Turns the response to a health-care course request into display state on a shared
 * ChairConnectViewModel. The constructor captures three nullable pairs of readings: sleep start
 * and end, heart-rate range and step range. On success, accept uses the response's judgment time
 * id to choose one pair, formats it and sets the matching unit, source text and animation. An
 * unauthorized response drops the saved token, marks the application's token as expired and posts
 * an error dialog event. Any other failure posts a server-error dialog event.
 */
package app.course2;

import chair.ble.EnumCodecs;

import java.util.Locale;

import app.util.callback.IoConsumer;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.HealthCareCourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import dialog.ErrorDialogEvent;

/**
 * Each reading pair is shown only as a whole: if either value of the chosen pair is null, both
 * displayed values become "----".
 */
public final class HealthCareCourseCallback implements IoConsumer {

    public final ChairConnectViewModel viewModel;
    public final Integer sleepStart;
    public final Integer sleepEnd;
    public final Integer heartRateMin;
    public final Integer heartRateMax;
    public final Integer stepsMin;
    public final Integer stepsMax;

    public HealthCareCourseCallback(
            ChairConnectViewModel viewModel,
            Integer sleepStart,
            Integer sleepEnd,
            Integer heartRateMin,
            Integer heartRateMax,
            Integer stepsMin,
            Integer stepsMax
    ) {
        this.viewModel = viewModel;
        this.sleepStart = sleepStart;
        this.sleepEnd = sleepEnd;
        this.heartRateMin = heartRateMin;
        this.heartRateMax = heartRateMax;
        this.stepsMin = stepsMin;
        this.stepsMax = stepsMax;
    }

    @Override
    public void accept(Object o) {
        // Unchecked cast: an argument that is not an Response throws ClassCastException. The
        // body type is not checked at runtime.
        Response<HealthCareCourseGetResponse> response = (Response<HealthCareCourseGetResponse>) o;
        // Loading is switched off before the status is checked, so it ends whether the request
        // succeeded, expired or failed.
        viewModel.isLoading.e(false);

        // A 200 response with a null body skips this branch and, not being the unauthorized code,
        // falls through to the server-error dialog below.
        if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
            viewModel.courseId = response.body().getCourseId();
            viewModel.guideText.e(response.body().getGuideText());

            // An id other than 1, 2 or 3 matches no case, so courseId and guideText are updated
            // while the values, unit, source and animation keep their earlier contents.
            switch (response.body().getJudgmentTimeId()) {
                case 1:
                    if (this.sleepStart != null && this.sleepEnd != null) {
                        // seconds to hours
                        float sleepStartHours = this.sleepStart / 60f / 60f;
                        viewModel.firstValueText.e(String.format(Locale.getDefault(), "%.1f", sleepStartHours));

                        float sleepEndHours = this.sleepEnd / 60f / 60f;
                        viewModel.secondValueText.e(String.format(Locale.getDefault(), "%.1f", sleepEndHours));
                    } else {
                        viewModel.firstValueText.e("----");
                        viewModel.secondValueText.e("----");
                    }
                    viewModel.unitText.e(viewModel.context.getString(R.string.healthcare_unit_asleep));
                    viewModel.sourceText = viewModel.context.getString(R.string.healthcare_source_asleep);
                    viewModel.animationResId.e(R.drawable.sleep_anim);
                    break;
                case 2:
                    if (this.heartRateMin != null && this.heartRateMax != null) {
                        viewModel.firstValueText.e(String.format(Locale.getDefault(), "%,d", this.heartRateMin));
                        viewModel.secondValueText.e(String.format(Locale.getDefault(), "%,d", this.heartRateMax));
                    } else {
                        viewModel.firstValueText.e("----");
                        viewModel.secondValueText.e("----");
                    }
                    viewModel.unitText.e(viewModel.context.getString(R.string.healthcare_unit_heart_rate));
                    viewModel.sourceText = viewModel.context.getString(R.string.healthcare_source_heart_rate);
                    viewModel.animationResId.e(R.drawable.health_anim);
                    break;
                case 3:
                    if (this.stepsMin != null && this.stepsMax != null) {
                        // "%,d" inserts the locale's grouping separator, so in an English locale a
                        // stepsMin of 12345 is shown as "12,345".
                        viewModel.firstValueText.e(String.format(Locale.getDefault(), "%,d", this.stepsMin));
                        viewModel.secondValueText.e(String.format(Locale.getDefault(), "%,d", this.stepsMax));
                    } else {
                        viewModel.firstValueText.e("----");
                        viewModel.secondValueText.e("----");
                    }
                    viewModel.unitText.e(viewModel.context.getString(R.string.healthcare_unit_step));
                    viewModel.sourceText = viewModel.context.getString(R.string.healthcare_source_step);
                    viewModel.animationResId.e(R.drawable.footprint_anim);
                    break;
            }

        } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            // The stored token is overwritten with null and tokenExpired is set before the dialog
            // event is posted, so both are already in place when a subscriber handles the event.
            EnumCodecs.saveStringPreference(viewModel.context, "token", null);
            ChairApplication.instance.tokenExpired = true;

            EventBus.getDefault().post(new ErrorDialogEvent(
                    viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_auth),
                    999,
                    viewModel.fragmentName,
                    4
            ));
        } else {
            EventBus.getDefault().post(new ErrorDialogEvent(
                    viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_server_internal),
                    0,
                    viewModel.fragmentName
            ));
        }
    }

}
