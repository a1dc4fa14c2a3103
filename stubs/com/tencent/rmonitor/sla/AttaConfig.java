// Stand-in for the RMonitor monitoring SDK: the share of each Atta event that is sampled, 0 unless set.
package com.tencent.rmonitor.sla;

import com.tencent.rmonitor.base.config.data.RBaseConfig;

import java.util.HashMap;
import java.util.Map;

public class AttaConfig extends RBaseConfig {
    public double defaultSampleRatio = 0;
    public final Map<String, Double> sampleRatios = new HashMap<>();

    public void update(AttaConfig other) {
        defaultSampleRatio = other.defaultSampleRatio;
        sampleRatios.putAll(other.sampleRatios);
    }

    public double getSampleRatio(String key) {
        Double ratio = sampleRatios.get(key);
        return ratio == null ? defaultSampleRatio : ratio;
    }
}
