/*
 * Turns the sleep, heart-rate and step figures gathered by the Fit callbacks into last and average
 * values, then on task success sends them to the chair API to fetch a healthcare course handled by
 * HealthCareCourseCallback. Slots 0, 1 and 2 of the shared arrays hold sleep, heart rate and
 * steps, and each map's size is the count used for its average. On failure it resets the Fit
 * display and posts an error dialog event, or for two retryable status codes on a non-first screen
 * stays silent and marks syncing again.
 */
package healthcare;

import android.content.SharedPreferences;
import org.greenrobot.eventbus.EventBus;
import android.preference.PreferenceManager;
import android.util.Log;

import app.callback.FitDataCallback;

import dialog.ErrorDialogEvent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.viewmodel.course.AuthCodeErrorHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import app.course2.ChairConnectViewModel;
import app.course2.ErrorHandler;
import app.course2.HealthCareCourseCallback;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Google Fitの取得完了を受け取り、ヘルスケアコースの取得を行うクラス。
 */
public final class HealthCareResultCallback implements OnCompleteListener {

	// 睡眠、心拍数、歩数の測定結果を格納する配列
	public final HashMap sleepByDate;
	public final int[] lastValues;
	public final float[] sumValues;
	public final HashMap<Date, Integer> heartRateByDate;
	public final HashMap<Date, Integer> stepCountByDate;

	// コールバック
	public final FitPermissionChecker.FitCallback callback;

	public HealthCareResultCallback(
			HashMap sleepByDate,
			int[] lastValues,
			float[] sumValues,
			HashMap<Date, Integer> heartRateByDate,
			HashMap<Date, Integer> stepCountByDate,
			FitPermissionChecker.FitCallback callback) {
		super();

		this.sleepByDate = sleepByDate;
		this.lastValues = lastValues;
		this.sumValues = sumValues;
		this.heartRateByDate = heartRateByDate;
		this.stepCountByDate = stepCountByDate;
		this.callback = callback;
	}

	/**
	 * タスクの完了通知を受け取る。
	 *
	 * @param task 完了したタスク。
	 */
	@Override
	public final void onComplete(Task task) {
		// Each value stays null when its map is empty, which also avoids dividing by a zero count;
		// nulls go on to the view model and the API as they are.
		Integer lastAsleep = null;
		Integer averageAsleep = null;
		Integer lastHeartRate = null;
		Integer averageHeartRate = null;
		Integer lastStepCount = null;
		Integer averageStepCount = null;

		// 取得データの最終日のデータ and 取得データの平均値をセットする
		if (!this.sleepByDate.isEmpty()) {
			// Sleep values are divided by 1000 with integer division, the average after rounding:
			// a sum of 5,400,000 over 2 dates averages 2,700,000 and becomes 2700.
			lastAsleep = this.lastValues[0] / 1000;
			averageAsleep = Math.round(this.sumValues[0] / this.sleepByDate.size()) / 1000;
		}

		if (!this.heartRateByDate.isEmpty()) {
			lastHeartRate = this.lastValues[1];
			// Math.round of the float quotient gives the nearest int, so 150 over 2 dates gives 75
			// and 151 over 2 gives 76.
			averageHeartRate = Math.round(this.sumValues[1] / this.heartRateByDate.size());
		}

		if (!this.stepCountByDate.isEmpty()) {
			lastStepCount = this.lastValues[2];
			averageStepCount = Math.round(this.sumValues[2] / this.stepCountByDate.size());
		}

		// タスクの例外を取得する
		Exception error = task.getException();

		// The callback must be a FitDataCallback whose target is a ChairConnectViewModel, or the
		// casts throw ClassCastException; requireNonNull then rejects a null target.
		FitDataCallback fitDataCallback = (FitDataCallback) this.callback;
		ChairConnectViewModel viewModel = (ChairConnectViewModel) fitDataCallback.target;
		boolean isFirstScreen = fitDataCallback.flag;

		int logIndex = ChairConnectViewModel.LOG_INDEX;
		Objects.requireNonNull(viewModel);

		// 処理に成功した場合
		if (error == null) {
			// Syncing is cleared on every successful task, even when no device is connected and
			// nothing is sent.
			viewModel.isFitSyncing = false;
			// 計測データの上書きが有効かをチェックする
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
			boolean isHealthCareDebugEnabled = sharedPreferences.getBoolean("is_health_care_debug_enabled", false);

			// 計測データを上書きする設定の場合
			if (isHealthCareDebugEnabled) {
				// When the debug flag is on, all six values are replaced, with 0 for any key not
				// stored, including values that were null.
				lastAsleep = sharedPreferences.getInt("health_care_debug_last_asleep", 0);
				averageAsleep = sharedPreferences.getInt("health_care_debug_average_asleep", 0);
				lastHeartRate = sharedPreferences.getInt("health_care_debug_last_heart_rate", 0);
				averageHeartRate = sharedPreferences.getInt("health_care_debug_average_heart_ratet", 0);
				lastStepCount = sharedPreferences.getInt("health_care_debug_last_step_count", 0);
				averageStepCount = sharedPreferences.getInt("health_care_debug_average_step_count", 0);
			}

			// チェアデバイスのインスタンスを取得する
			ChairApplication application = ChairApplication.instance;
			// Without a chair device nothing is sent, and the healthcare-checked state and stored
			// values are left unchanged.
			ChairDevice device = application.chairDevice;

			// デバイスのインスタンスが存在する場合
			if (device != null) {
				// 健康データを送信したのでチェック状態に保持する
				viewModel.isHealthcareChecked.e(Boolean.TRUE);

				// コース設定用のデータを保持する
				viewModel.lastAsleep = lastAsleep;
				viewModel.averageAsleep = averageAsleep;
				viewModel.lastHeartRate = lastHeartRate;
				viewModel.averageHeartRate = averageHeartRate;
				viewModel.lastStepCount = lastStepCount;
				viewModel.averageStepCount = averageStepCount;

				// 日付フォーマットの取得
				DateFormat dateFormat = new SimpleDateFormat(ChairService.getDateFormat(), Locale.US);
				// The request date is today, formatted with the service's pattern in Locale.US so
				// the output does not depend on the device locale.
				IChairApi api = ChairService.getInterface();

				// 睡眠、心拍数、歩数のデータをAPIに送信
				Observable single = api
						.getHealthCareCourse(device.getModelId(),
								dateFormat.format(new Date()),
								lastAsleep,
								lastHeartRate,
								lastStepCount,
								averageAsleep,
								averageHeartRate,
								averageStepCount)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());

				// The request runs on the io scheduler and results come back on the main thread;
				// the subscription is added to the view model's disposables.
				viewModel.disposables.add(
						single.subscribe(
								new HealthCareCourseCallback(viewModel,
										lastAsleep,
										averageAsleep,
										lastHeartRate,
										averageHeartRate,
										lastStepCount,
										averageStepCount),
								new ErrorHandler(viewModel, 1),
								new AuthCodeErrorHandler(viewModel.disposables, 10)));
			}
		}
		// タスクの処理に失敗した場合
		else {
			Log.e("n", "error=" + error);

			// Only an ApiException with status code 4 or 5000 counts as retryable; any other error
			// gets the plain error dialog with code 0.
			boolean isRetryTarget = false;

			// API実行エラーの場合
			if (error instanceof ApiException) {
				// ステータスコードを取得する
				int statusCode = ((ApiException) error).getStatusCode();
				Log.e("n", "ApiException statusCode=" + statusCode);

				// 再試行対象のステータスコードの場合
				if (statusCode == 4 || statusCode == 5000) {
					isRetryTarget = true;
				}
			}

			// エラーイベントを生成し、送信する
			EventBus eventBus;
			ErrorDialogEvent event;

			// 再試行対象の場合
			if (isRetryTarget) {
				// google fitの情報を初期表示に戻す
				viewModel.dataLine1.e("----");
				viewModel.dataLine2.e("----");
				viewModel.dataLine3.e("");
				viewModel.notificationIcon.e(0);

				// Google Fitの案内メッセージを表示
				viewModel.guideMessage.e(viewModel.context.getString(R.string.guide_message_google_fit_information));

				// エラーを通知せずに終了する場合
				if (!isFirstScreen)
				{
					// On a non-first screen the display is reset but no dialog is posted, and
					// syncing is set to true rather than cleared.
					viewModel.isFitSyncing = true;
					return;
				}

				eventBus = EventBus.getDefault();
				// Retryable errors on the first screen use code 1101 in the event; otherwise the
				// same title and message are sent with 0.
				event = new ErrorDialogEvent(viewModel.context.getString(R.string.error),
						viewModel.context.getString(R.string.error_message_server_internal),
						1101, viewModel.fragmentName);
			} else {
				eventBus = EventBus.getDefault();
				event = new ErrorDialogEvent(viewModel.context.getString(R.string.error),
						viewModel.context.getString(R.string.error_message_server_internal),
						0, viewModel.fragmentName);
			}

			// エラーのイベントを送信
			eventBus.post(event);
		}
	}
}
