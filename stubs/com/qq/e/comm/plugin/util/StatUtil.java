// Stand-in for the ad SDK (an ad service): the record with its cost time since start.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.stat.StatRecord;

import org.json.JSONObject;

import java.util.Iterator;

public class StatUtil {
    public static StatRecord withCostTime(StatRecord record, JSONObject extra, long startTime) {
        StatRecord result = record == null ? new StatRecord() : record;
        if (extra != null) {
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, extra.opt(key));
            }
        }
        result.setCostTime(System.currentTimeMillis() - startTime);
        return result;
    }
}
