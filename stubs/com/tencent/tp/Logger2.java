// Stand-in for the TP updater's helpers: its report log, under the tag TP.
package com.tencent.tp;

import android.util.Log;

public class Logger2 {
    public static void log(String msg) {
        Log.i("TP", msg);
    }
}
