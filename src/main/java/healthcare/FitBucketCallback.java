/*
 * Walks the buckets of a Google Fit read response, taking the average heart rate and the step
 * total from the first data point of each bucket. A positive value overwrites slot 1 (heart rate)
 * or slot 2 (steps) of the int array, is added to the same slot of the float array, and is stored
 * in the matching map under the bucket's start time. The arrays and maps are held by reference, so
 * other holders of them see what this callback writes.
 */
package healthcare;

import android.util.Log;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.internal.Preconditions;


/**
 * ヘルスケアデータの取得結果を処理するクラス。
 */
public final class FitBucketCallback implements OnSuccessListener
{
    /**
     * 直近の値を格納するint配列。
     */
    public final int[] intValues;

    /**
     * 合計値を格納するfloat配列。
     */
    public final float[] floatValues;

    /**
     * 日付ごとの心拍数を格納するHashMap。
     */
    public final HashMap<Date, Integer> heartRates;

    /**
     * 日付ごとの歩数を格納するHashMap。
     */
    public final HashMap<Date, Integer> stepCounts;

    /**
     * コンストラクタ。
     *
     * @param intValues 直近の値を格納するint配列。
     * @param floatValues 合計値を格納するfloat配列。
     * @param heartRates 日付ごとの心拍数を格納するHashMap。
     * @param stepCounts 日付ごとの歩数を格納するHashMap。
     */
    public FitBucketCallback(int[] intValues,
                             float[] floatValues,
                             HashMap<Date, Integer> heartRates,
                             HashMap<Date, Integer> stepCounts)
    {
        super();

        this.intValues = intValues;
        this.floatValues = floatValues;
        this.heartRates = heartRates;
        this.stepCounts = stepCounts;
    }

    /**
     * このリクエストの実行結果を通知する。
     *
     * @param obj 実行したリクエストの結果内容
     */
    @Override
    public final void onSuccess(Object obj)
    {
        // Later buckets overwrite the int slots, so after the loop they hold the last positive
        // value in bucket order, while the float slots hold running sums.
        int[] intValues = this.intValues;
        float[] floatValues = this.floatValues;
        HashMap<Date, Integer> heartRates = this.heartRates;
        HashMap<Date, Integer> stepCounts = this.stepCounts;
        DataReadResponse result = (DataReadResponse) obj;

        // ヘルスケア処理の正常完了ログ
        Log.d("Status", "Success");

        // 各日付ごとに測定結果を配列に保持
        for (Bucket bucket : result.getBuckets()) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Converting milliseconds to milliseconds leaves the value unchanged; it becomes the
            // map key.
            long startTime = unit.convert(bucket.getStartTime(unit), unit);
            int stepCount = 0;
            int heartRate;

            // 心拍数の取得
            DataSet heartRateDataSet = bucket.getDataSet(DataType.AGGREGATE_HEART_RATE_SUMMARY);
            // 心拍数の測定データが存在する場合
            if (heartRateDataSet != null && !heartRateDataSet.getDataPoints().isEmpty()) {
                Value field = ((DataPoint) heartRateDataSet.getDataPoints().get(0)).getValue(Field.FIELD_AVERAGE);
                // Fails with IllegalStateException if the average is not stored as a float, before
                // asFloat is called.
                Preconditions.checkState(field.getFormat() == 2, "Value is not in float format");
                // The cast truncates toward zero, so an average of 72.8 is recorded as 72.
                heartRate = (int) field.asFloat();
            } else {
                heartRate = 0;
            }

            // 心拍数が0ではない場合
            if (heartRate > 0) {
                // Zero readings are skipped entirely, keeping sum and map size in step: with
                // averages 70.6 and 80.2 the slot ends at 80, the sum at 150 and the map with two
                // entries.
                intValues[1] = heartRate;
                // 平均値算出のために加算
                floatValues[1] += (float) heartRate;

                // Buckets with the same start time replace the earlier map entry, while their
                // values still go into the sum.
                heartRates.put(new Date(startTime), heartRate);
            }

            // 歩数の取得
            DataSet stepCountDataSet = bucket.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA);
            // 歩数の測定データが存在する場合
            if (stepCountDataSet != null && !stepCountDataSet.getDataPoints().isEmpty()) {
                stepCount = ((DataPoint) stepCountDataSet.getDataPoints().get(0)).getValue(Field.FIELD_STEPS).asInt();
            }
            // 歩数が0ではない場合
            if (stepCount > 0) {
                intValues[2] = stepCount;
                // 平均値算出のために加算
                floatValues[2] += (float) stepCount;

                stepCounts.put(new Date(startTime), stepCount);
            }
        }
    }
}
