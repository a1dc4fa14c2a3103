// Stand-in for the ad SDK (an ad service): reading JSON that may be null.
package com.qq.e.comm.plugin.util;

import org.json.JSONObject;

public class JsonUtil {
    public static String stringify(Object value) {
        return String.valueOf(value);
    }

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key);
    }

    /** The value as text, or null when it is absent. */
    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key);
    }
}
