/*
 * Sends splash-loading metrics to MetricReporter. Every reporting method starts from a fresh
 * dimension list from buildBaseMetrics holding posId and a hot or cold start mode. It then appends
 * its own dimensions, ending with jsBundleVersion, and calls MetricReporter.report with a metric
 * id and value. Any exception thrown while building or reporting is logged through GDTLogger and
 * not rethrown, so callers never see a failure from these methods. The Default variants only
 * delegate with a value of 1.
 */
package com.qq.e.comm.plugin.tangramsplash.report;

import com.qq.e.comm.plugin.metric.core.MetricReporter;
import com.qq.e.comm.plugin.metric.core.MetricDimension;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;

/**
 * 文件描述：开屏加载过程的指标上报
 */
public class SplashMetricReporter {

    /**
     * 上报加载的js bundle的version
     */
    public static void reportBundleVersion(int metricId, String posId, long value,
                                           boolean isHotStart, String jsBundleVersion) {
        try {
            // Only the exception message is logged, so a failed report leaves no stack trace and
            // the caller carries on.
            ArrayList<MetricDimension> metrics = buildBaseMetrics(posId, isHotStart);
            metrics.add(MetricDimension.of("jsBundleVersion", jsBundleVersion));
            MetricReporter.report(metricId, value,  metrics);
        } catch (Exception ex) {
            GDTLogger.e("metric reporter happens exception: " + ex.getMessage());
        }
    }

    /**
     * Counts one occurrence by passing a fixed value of 1 to reportBundleVersion, keeping the same
     * dimensions.
     */
    public static void reportBundleVersionDefault(int metricId, String posId,
                                                  boolean isHotStart, String jsBundleVersion) {
        reportBundleVersion(metricId, posId, 1L, isHotStart, jsBundleVersion);
    }

    /**
     * error - 上报各环节的错误
     */
    public static void reportError(String posId, boolean isHotStart, String error, String jsBundleVersion) {
        try {
            ArrayList<MetricDimension> metrics = buildBaseMetrics(posId, isHotStart);
            metrics.add(MetricDimension.of("error", error));
            metrics.add(MetricDimension.of("jsBundleVersion", jsBundleVersion));
            // Unlike the other reporters, the metric id is fixed at 20008 rather than passed in,
            // and each call counts one error with value 1.0.
            MetricReporter.report(20008L, 1.0,  metrics);
        } catch (Exception ex) {
            GDTLogger.e("metric reporter happens exception: " + ex.getMessage());
        }
    }

    public static void reportSplashType(int metricId, String posId, long value, boolean isHotStart,
                                        boolean isVideo, String jsBundleVersion) {
        try {
            ArrayList<MetricDimension> metrics = buildBaseMetrics(posId, isHotStart);
            // A true isVideo becomes "video"; false becomes "img", so a splash that is not video
            // is recorded as an image.
            metrics.add(MetricDimension.of("splashType", isVideo ? "video" : "img"));
            metrics.add(MetricDimension.of("jsBundleVersion", jsBundleVersion));
            MetricReporter.report(metricId, value,  metrics);
        } catch (Exception ex) {
            GDTLogger.e("metric reporter happens exception: " + ex.getMessage());
        }
    }

    public static void reportSplashTypeDefault(int metricId, String posId, boolean isHotStart,
                                               boolean isVideo, String jsBundleVersion) {
        reportSplashType(metricId, posId, 1L, isHotStart, isVideo, jsBundleVersion);
    }


    public static void reportDowngradeMode(int metricId, String posId, long value, boolean isHotStart,
                                           int downgradeMode, String jsBundleVersion) {
        try {
            ArrayList<MetricDimension> metrics = buildBaseMetrics(posId, isHotStart);
            // The int mode is sent as a name, for example 2 becomes "shake"; any value other than
            // 1 or 2 is sent as "unknown".
            metrics.add(MetricDimension.of("downgradeMode", getDowngradeModeName(downgradeMode)));
            metrics.add(MetricDimension.of("jsBundleVersion", jsBundleVersion));
            MetricReporter.report(metricId, value,  metrics);
        } catch (Exception ex) {
            GDTLogger.e("metric reporter happens exception: " + ex.getMessage());
        }
    }

    public static void reportDowngradeModeDefault(int metricId, String posId, boolean isHotStart,
                                                  int downgradeMode, String jsBundleVersion) {
        reportDowngradeMode(metricId, posId, 1L, isHotStart, downgradeMode, jsBundleVersion);
    }

    public static void reportAdSkipType(int metricId, String posId, boolean isHotStart,
                                        boolean isUserSkip, String jsBundleVersion) {
        try {
            ArrayList<MetricDimension> metrics = buildBaseMetrics(posId, isHotStart);
            metrics.add(MetricDimension.of("adSkipType", isUserSkip ? "userSkip" : "notUserSkip"));
            metrics.add(MetricDimension.of("jsBundleVersion", jsBundleVersion));
            // The value is always 1.0 here, so this method has no value parameter and no Default
            // variant.
            MetricReporter.report(metricId, 1.0,  metrics);
        } catch (Exception ex) {
            GDTLogger.e("metric reporter happens exception: " + ex.getMessage());
        }
    }

    /**
     * Returns a new list on each call, so callers can append their own dimensions without
     * affecting other reports; posId is added first, then startMode.
     */
    private static ArrayList<MetricDimension> buildBaseMetrics(final String posId, final boolean isHotStart) {
        String startMode = isHotStart ? "hotStart" : "coldStart";
        ArrayList<MetricDimension> metrics = new ArrayList<>();
        metrics.add(MetricDimension.of("posId", posId));
        metrics.add(MetricDimension.of("startMode", startMode));
        return metrics;
    }

    /**
     * Only 1 and 2 have names; 0, negatives and any other number all map to "unknown".
     */
    private static String getDowngradeModeName(int downgradeMode) {
        if (downgradeMode == 1) {
            return "slide";
        } else if (downgradeMode == 2) {
            return "shake";
        } else {
            return "unknown";
        }
    }
}
