/*
 * Callback interface that delivers a result either as a plain string or as a JSONObject.
 */
package com.selvenor.defind;

import org.json.JSONObject;

public interface ActionBack {
    void Callback(String content);
    void JosnCallback(JSONObject jsonObject);
}
