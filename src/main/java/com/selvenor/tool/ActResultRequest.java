/*
 * The constructor keeps nothing from its activity. Only the nested Callback, which takes the three
 * values of an activity result, carries any behaviour.
 */
package com.selvenor.tool;

import android.app.Activity;
import android.content.Intent;

/**
 * Made for the activity whose results are routed by request code; SdkInterface keeps the callbacks.
 */
public class ActResultRequest {

    public ActResultRequest(Activity activity) {
    }

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
