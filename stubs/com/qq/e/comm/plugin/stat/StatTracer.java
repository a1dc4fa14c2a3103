// Stand-in for the ad SDK (an ad service): tracked events are logged under the tag StatTracer as "id record".
package com.qq.e.comm.plugin.stat;

import android.util.Log;

public class StatTracer {
    public static void trackEvent(int eventId, int subType, StatRecord record) {
        Log.i("StatTracer", eventId + " " + record);
    }
}
