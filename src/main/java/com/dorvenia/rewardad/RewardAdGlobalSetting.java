/*
 * Pushes every key of a settings object into GlobalSetting in one pass.
 */
package com.dorvenia.rewardad;

import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Hands the global ad settings, each key of the JSON with its value as text, to the ad SDK.
 */
public class RewardAdGlobalSetting {

    public static void InitSetting(JSONObject settings) {
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns numbers and booleans into text, so 1 arrives as "1".
            GlobalSetting.putSetting(key, settings.optString(key));
        }
    }
}
