// Stand-in for Google Fit's HistoryClient (play-services-fitness, not served by any registry): stores inserted
// data points and answers aggregate reads with per-bucket step sums and heart-rate averages. A read fails
// with SIGN_IN_REQUIRED (4) when the account was not granted the scope of a requested type.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    private final Context context;
    private final GoogleSignInAccount account;

    HistoryClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    public Task<Void> insertData(DataSet dataSet) {
        // Unlike the real client, which writes through Play services to the Google Fit store, this
        // only appends the set to the list in Fitness.store(context, account).
        Fitness.store(context, account).dataSets.add(dataSet);
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        for (DataType type : request.getAggregatedDataTypes()) {
            if (!account.getGrantedScopes().contains(new Scope(type.getReadScope()))) {
                return Tasks.forException(new ApiException(new Status(4)));
            }
        }
        List<DataSet> recorded = Fitness.store(context, account).dataSets;
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.getStartTime(TimeUnit.MILLISECONDS); start < end; start += step) {
            List<DataSet> dataSets = new ArrayList<>();
            for (DataType type : request.getAggregatedDataTypes()) {
                dataSets.add(aggregate(recorded, type, start, Math.min(start + step, end)));
            }
            buckets.add(new Bucket(start, Math.min(start + step, end), dataSets));
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    private static DataSet aggregate(List<DataSet> recorded, DataType type, long start, long end) {
        Field field = type.getFields().get(0);
        float sum = 0;
        int count = 0;
        for (DataSet dataSet : recorded) {
            if (dataSet.getDataType() != type) {
                continue;
            }
            for (DataPoint point : dataSet.getDataPoints()) {
                long time = point.getTimestamp(TimeUnit.MILLISECONDS);
                if (time >= start && time < end) {
                    sum += field.getFormat() == Field.FORMAT_INT32 ? point.getValue(field).asInt() : point.getValue(field).asFloat();
                    count++;
                }
            }
        }
        DataType aggregateType = type.getAggregateType();
        DataSet result = new DataSet(aggregateType);
        if (count > 0) {
            Field aggregateField = aggregateType.getFields().get(0);
            // This adds one point per non-empty bucket, stamped at the bucket start; Google Fit's
            // heart-rate summary also holds maximum and minimum, which this stub leaves out.
            result.add(new DataPoint(start, aggregateField, aggregateField == Field.FIELD_AVERAGE ? sum / count : sum));
        }
        return result;
    }
}
