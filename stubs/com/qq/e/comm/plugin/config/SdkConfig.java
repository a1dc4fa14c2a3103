// Stand-in for the ad SDK (an ad service): its settings; plain defaults unless one is set.
package com.qq.e.comm.plugin.config;

import java.util.HashMap;
import java.util.Map;

public class SdkConfig {
    private static final Map<String, Object> values = new HashMap<>();

    public static void set(String key, Object value) {
        values.put(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
