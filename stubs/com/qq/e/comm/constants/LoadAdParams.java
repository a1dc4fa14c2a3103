// Stand-in for the ad SDK (an ad service; no network here): what the app tells the ad service about a load. toString gives the set fields as JSON.
package com.qq.e.comm.constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Map;

public class LoadAdParams {
    private final JSONObject values = new JSONObject();

    private void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setLoginType(LoginType loginType) {
        put("loginType", loginType.name());
    }

    public void setLoginAppId(String loginAppId) {
        put("loginAppId", loginAppId);
    }

    public void setLoginOpenid(String loginOpenid) {
        put("loginOpenid", loginOpenid);
    }

    public void setFlowSourceId(int flowSourceId) {
        put("flowSourceId", flowSourceId);
    }

    public void setUid(String uid) {
        put("uid", uid);
    }

    public void setUin(String uin) {
        put("uin", uin);
    }

    public void setBlockEffectValue(int blockEffectValue) {
        put("blockEffectValue", blockEffectValue);
    }

    public void setPassThroughInfo(Map<String, Object> info) {
        put("passThroughInfo", new JSONObject(info));
    }

    public void setExperimentType(int experimentType) {
        put("experimentType", experimentType);
    }

    public void setExperimentId(String[] experimentId) {
        put("experimentId", new JSONArray(Arrays.asList(experimentId)));
    }

    public void setS2sExtInfo(Map<String, Object> info) {
        put("s2sExtInfo", new JSONObject(info));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
