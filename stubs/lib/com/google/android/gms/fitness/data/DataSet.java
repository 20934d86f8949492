// Stand-in for Google Fit's DataSet (play-services-fitness, not served by any registry).
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {

    private final DataType dataType;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    public DataSet(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Skips Google Fit's check that the point's data source matches.
     */
    public DataSet add(DataPoint dataPoint) {
        dataPoints.add(dataPoint);
        return this;
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }
}
