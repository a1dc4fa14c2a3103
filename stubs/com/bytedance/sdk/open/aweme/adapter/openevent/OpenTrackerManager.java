// Stand-in for the Douyin open SDK: its event tracker. Nothing is sent; starting it is logged.
package com.bytedance.sdk.open.aweme.adapter.openevent;

import android.util.Log;

public class OpenTrackerManager {
    public static void start() {
        Log.i("DouYinOpenSDK", "tracker started");
    }
}
