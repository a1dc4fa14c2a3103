/*
 * Has a single abstract method, so a lambda can implement it.
 */
package com.dorvenia.rewardad;

import org.json.JSONObject;

/**
 * Receives each reward-ad status as JSON.
 */
public interface RewardAdActionBack {
    void Callback(JSONObject callback);
}
