// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): where a page's script calls the host, and how the host answers.
package com.tencent.ams.dsdk.event;

import com.tencent.ams.dsdk.core.DKEngine;

import org.json.JSONObject;

public interface DKMethodHandler {
    boolean invoke(DKEngine engine, String methodName, JSONObject params, Callback callback);

    interface Callback {
        void onResult(Object result);

        void onFailure(int errorCode, String errorMsg);
    }
}
