package com.selvenor.tool;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds the activity whose results are routed by request code; SdkInterface keeps the callbacks.
 */
public class ActResultRequest {

    private final Activity activity;

    public ActResultRequest(Activity activity) {
        this.activity = activity;
    }

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
