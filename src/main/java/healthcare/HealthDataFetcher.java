/*
 * When the preceding task completes, builds a Google Fit session read for sleep segments from all
 * apps over the start-to-end calendar range and starts it with the stored account. Its result goes
 * to a HistoryCallback on the main thread and to a HealthCareResultCallback. Both receive the same
 * int and float arrays and a fresh sleep map, and the result callback also gets the heart-rate and
 * step maps and the callback held here.
 */
package healthcare;

import android.content.Context;

import app.callback.HistoryCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataType;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * ヘルスケアデータの取得リクエストを実行するクラス。
 */
public final class HealthDataFetcher implements OnCompleteListener
{
    /**
     * Google Fit権限に関する操作を担うクラスのインスタンス。
     */
    public final FitPermissionChecker fitHelper;

    /**
     * コンテキスト。
     */
    public final Context context;

    /**
     * Googleのサインイン情報。
     */
    public final GoogleSignInAccount account;

    /**
     * 取得期間の開始日時と終了日時を表すカレンダー。
     */
    public final Calendar startCalendar;
    /**
     * Only the millisecond times of the two calendars are read, when onComplete builds the
     * request.
     */
    public final Calendar endCalendar;

    /**
     * 直近の値を格納するint配列と、合計値を格納するfloat配列。
     */
    public final int[] intValues;
    /**
     * Shared with the other Fit callbacks; HealthCareResultCallback reads slot 0 together with the
     * sleep map for the sleep figures.
     */
    public final float[] floatValues;

    /**
     * 測定日とデータの対応をマッピングしたHashMap。
     */
    public final HashMap<Date, Integer> heartRateByDate;
    /**
     * Passed through untouched to HealthCareResultCallback, which divides the sums in slots 1 and
     * 2 by these maps' sizes.
     */
    public final HashMap<Date, Integer> stepCountByDate;

    /**
     * コールバック。
     */
    public final FitPermissionChecker.FitCallback callback;


    /**
     * コンストラクタ。
     *
     * @param fitHelper Google Fit権限に関する操作を担うクラスのインスタンス。
     * @param context コンテキスト。
     * @param account Googleのサインイン情報。
     * @param startCalendar 取得期間の開始日時を表すカレンダー。
     * @param endCalendar 取得期間の終了日時を表すカレンダー。
     * @param intValues 直近の値を格納するint配列。
     * @param floatValues 合計値を格納するfloat配列。
     * @param heartRateByDate 測定日と心拍数の対応をマッピングしたHashMap。
     * @param stepCountByDate 測定日と歩数の対応をマッピングしたHashMap。
     * @param callback コールバック。
     */
    public HealthDataFetcher(
            FitPermissionChecker fitHelper,
            Context context,
            GoogleSignInAccount account,
            Calendar startCalendar,
            Calendar endCalendar,
            int[] intValues,
            float[] floatValues,
            HashMap<Date, Integer> heartRateByDate,
            HashMap<Date, Integer> stepCountByDate,
            FitPermissionChecker.FitCallback callback)
    {
        super();

        this.fitHelper = fitHelper;
        this.context = context;
        this.account = account;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
        this.intValues = intValues;
        this.floatValues = floatValues;
        this.heartRateByDate = heartRateByDate;
        this.stepCountByDate = stepCountByDate;
        this.callback = callback;
    }

    /**
     * タスクの完了通知を受け取り、セッションデータの取得を行う。
     *
     * @param task 完了したタスク。
     */
    @Override
    public final void onComplete(Task task)
    {
        Objects.requireNonNull(this.fitHelper);
        // A new map per call, shared only by the two listeners registered below; its size is the
        // divisor for the sleep average.
        HashMap sleepByDate = new HashMap<>();

        // 取得リクエストの内容
        SessionReadRequest.Builder builder = new SessionReadRequest.Builder();
        DataType sessionType = DataType.TYPE_SLEEP_SEGMENT;
        builder.read(sessionType);

        // 取得開始時間と取得終了時間を設定
        long startTime = this.startCalendar.getTimeInMillis();
        long endTime = this.endCalendar.getTimeInMillis();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // toMillis on a millisecond unit returns the value unchanged, so the interval is exactly
        // the calendars' epoch times.
        long startMillis = timeUnit.toMillis(startTime);
        long endMillis = timeUnit.toMillis(endTime);
        builder.setTimeInterval(startMillis, endMillis, TimeUnit.MILLISECONDS);

        // リクエスト用のオブジェクトを生成
        SessionReadRequest request = builder.readSessionsFromAllApps().build();

        // Checked before the sessions client is created, so a null account fails here with a
        // NullPointerException.
        Objects.requireNonNull(this.account, "null reference");

        // 取得クライアントを生成し、リクエストを登録する
        Task readTask = Fitness.getSessionsClient(this.context, this.account).readSession(request);

        // 取得リクエストの実行結果を受け取り処理を行う
        HistoryCallback historyCallback = new HistoryCallback(this.intValues, this.floatValues, sleepByDate, 2);
        // Both listeners get the same array and map references, so HealthCareResultCallback
        // computes the sleep values from whatever the history callback has put into them.
        Objects.requireNonNull(readTask);
        // The history listener runs on the main thread and writes into the same int and float
        // arrays and the sleep map.
        readTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, historyCallback);

        // 全データ取得後の処理を登録する
        readTask.addOnCompleteListener(new HealthCareResultCallback(sleepByDate, this.intValues, this.floatValues,
                this.heartRateByDate, this.stepCountByDate, this.callback));
    }
}
