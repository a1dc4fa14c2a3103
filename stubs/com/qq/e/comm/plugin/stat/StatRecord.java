// Stand-in for the ad SDK (an ad service): the fields of one tracked event.
package com.qq.e.comm.plugin.stat;

import org.json.JSONException;
import org.json.JSONObject;

public class StatRecord {
    private final JSONObject fields = new JSONObject();

    public void put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCostTime(long costTime) {
        put("cost_time", costTime);
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
