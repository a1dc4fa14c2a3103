// Stand-in for the ad SDK (an ad service): metrics are logged under the tag MetricReporter as "id value dimensions".
package com.qq.e.comm.plugin.metric.core;

import android.util.Log;

import java.util.List;

public class MetricReporter {
    public static void report(long metricId, double value, List<MetricDimension> dimensions) {
        Log.i("MetricReporter", metricId + " " + value + " " + dimensions);
    }
}
