// Stand-in for the ad SDK (an ad service): one named dimension of a metric; both parts are required.
package com.qq.e.comm.plugin.metric.core;

public class MetricDimension {
    private final String key;
    private final String value;

    private MetricDimension(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static MetricDimension of(String key, String value) {
        if (key == null || value == null) {
            throw new IllegalArgumentException("dimension " + key + " has no value");
        }
        return new MetricDimension(key, value);
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
