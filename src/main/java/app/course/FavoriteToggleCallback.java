/*
 * Handles the server's reply to a favorite toggle for one course. On success it stores the
 * favorite flag returned by the server and posts an update event. On 401 it clears the stored
 * token, flags it as expired and shows the auth error. On any other result it resets the checkbox
 * to the course's stored flag and shows either the favorite-limit error or a generic server error.
 */
package app.course;

import java.io.IOException;
import android.view.View;
import org.greenrobot.eventbus.EventBus;
import android.widget.CheckBox;

import app.chair.callback.FavoriteUpdatedEvent;

import chair.ble.EnumCodecs;

import dialog.ErrorDialogEvent;

import retrofit2.Response;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPatchResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import io.reactivex.functions.Consumer;

/**
 * Implements the raw Consumer, so accept receives an Object and casts it; any argument that is not
 * a Response throws ClassCastException.
 */
public final class FavoriteToggleCallback implements Consumer {

    public final DistributionViewModel viewModel;
    public final CourseDetail courseDetail;
    public final View favoriteView;

    public FavoriteToggleCallback(DistributionViewModel viewModel, CourseDetail courseDetail, View favoriteView) {
        this.viewModel = viewModel;
        this.courseDetail = courseDetail;
        this.favoriteView = favoriteView;
    }

    @Override
    public final void accept(Object object) throws Exception {
        final DistributionViewModel viewModel = this.viewModel;
        final CourseDetail courseDetail = this.courseDetail;
        final View favoriteView = this.favoriteView;
        final Response<HistoryCoursesPatchResponse> response = (Response<HistoryCoursesPatchResponse>) object;
        if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
            // The flag comes from the response body, not from the checkbox state.
            courseDetail.setFavorite(response.body().isFavorited());
            EventBus.getDefault().post(new FavoriteUpdatedEvent());

        } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            // Clearing the token with null happens before the dialog is posted.
            EnumCodecs.saveStringPreference(viewModel.context, "token", null);
            ChairApplication.instance.tokenExpired = true;
            EventBus.getDefault().post(new ErrorDialogEvent(
                    viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_auth),
                    999,
                    viewModel.fragmentName,
                    4));

        } else {
            // favoriteView must be a CheckBox. Setting it from isFavorite() makes the box show the
            // flag still stored on the course.
            CheckBox checkBox = (CheckBox)favoriteView;
            checkBox.setChecked(courseDetail.isFavorite());

            ErrorResponse errorResponse = ChairService.getErrorResponse(response);
            // The constant-first equals comparison handles a null error ID without throwing.
            if (errorResponse != null && "FAVORITE_UPPER_LIMIT_ERROR".equals(errorResponse.getErrorId())) {
                // お気に入り登録数上限エラー
                EventBus.getDefault().post(new ErrorDialogEvent(
                        viewModel.context.getString(R.string.error),
                        viewModel.context.getString(R.string.error_message_favorite_registration_limi),
                        0,
                        viewModel.fragmentName
                ));

            } else {
                // その他のエラー
                EventBus.getDefault().post(new ErrorDialogEvent(
                        viewModel.context.getString(R.string.error),
                        viewModel.context.getString(R.string.error_message_server_internal),
                        0,
                        viewModel.fragmentName));
            }
        }
    }
}
