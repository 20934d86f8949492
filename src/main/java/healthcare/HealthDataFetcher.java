package healthcare;

import android.content.Context;

import app.callback.HistoryCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataType;

import d4.l0_2;

import h4.f_2;
import h4.i_2;
import h4.l_2;
import h4.m_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import l3.b0_2;

import m3.n_2;
import m3.o_2;

import v3.e_2;

/**
 * ヘルスケアデータの取得リクエストを実行するクラス。
 */
public final class HealthDataFetcher implements h4.b_2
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
    public final Calendar endCalendar;

    /**
     * 直近の値を格納するint配列と、合計値を格納するfloat配列。
     */
    public final int[] intValues;
    public final float[] floatValues;

    /**
     * 測定日とデータの対応をマッピングしたHashMap。
     */
    public final HashMap<Date, Integer> heartRateByDate;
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
        // Only references are stored. The arrays and maps are shared with the callbacks that fill
        // them.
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
    public final void b(m_2 task)
    {
        // This fails immediately if fitHelper is null.
        Objects.requireNonNull(this.fitHelper);
        // This map is shared by HistoryCallback and the final callback. The final callback
        // averages the sleep total over its size.
        HashMap sleepByDate = new HashMap<>();

        // 取得リクエストの内容
        ArrayList<DataType> dataTypes = new ArrayList<>();
        ArrayList<w3.a_2> dataSources = new ArrayList<>();
        ArrayList<String> sessionNames = new ArrayList<>();
        DataType sessionType = DataType.o;
        o_2.h(sessionType, "Attempting to use a null data type");
        // The session type is added only once.
        if (!dataTypes.contains(sessionType)) {
            dataTypes.add(sessionType);
        }

        // 取得開始時間と取得終了時間を設定
        long startTime = this.startCalendar.getTimeInMillis();
        long endTime = this.endCalendar.getTimeInMillis();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Converting milliseconds to milliseconds leaves the values unchanged.
        long startMillis = timeUnit.toMillis(startTime);
        long endMillis = timeUnit.toMillis(endTime);
        // The start must be positive and the end strictly later than the start, or the request is
        // never built.
        o_2.c(startMillis > 0L, "Invalid start time: %s", startMillis);
        o_2.c(endMillis > 0L && endMillis > startMillis, "Invalid end time: %s", endMillis);

        // リクエスト用のオブジェクトを生成
        x3.b_2 request = new x3.b_2(null, null, startMillis, endMillis, dataTypes, dataSources, true, false,
                sessionNames, null, false, true);

        // クラスの静的値を参照する(値は使用しない)
        int ignored = v3.a_2.a;
        // The account must be present before the client is built from it.
        Objects.requireNonNull(this.account, "null reference");

        // 取得クライアントを生成し、リクエストを登録する
        b0_2 apiClient = new v3.d_2(this.context, new e_2(this.context, this.account)).h;
        l0_2 call = new l0_2(apiClient, request);
        apiClient.b.b(0, call);
        m_2 readTask = n_2.a(call, new y3.c_2());

        // 取得リクエストの実行結果を受け取り処理を行う
        HistoryCallback historyCallback = new HistoryCallback(this.intValues, this.floatValues, sleepByDate, 2);
        Objects.requireNonNull(readTask);
        l_2 executor = f_2.a;
        // The history listener runs on executor f_2.a and writes into the same int and float
        // arrays and the sleep map.
        readTask.b.a(new i_2<>(executor, historyCallback));
        // The final callback attached below reads those same arrays and maps, so it sees what the
        // history and bucket listeners accumulated.
        readTask.f();

        // 全データ取得後の処理を登録する
        readTask.a(new HealthCareResultCallback(sleepByDate, this.intValues, this.floatValues,
                this.heartRateByDate, this.stepCountByDate, this.callback));
    }
}
