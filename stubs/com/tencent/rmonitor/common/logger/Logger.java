// Stand-in for the RMonitor monitoring SDK: its log, under the tag RMonitor.
package com.tencent.rmonitor.common.logger;

import android.util.Log;

public enum Logger {
    INSTANCE;

    public void i(String tag, String msg) {
        Log.i("RMonitor", tag + " " + msg);
    }

    public void exception(String tag, String msg, Throwable t) {
        Log.e("RMonitor", tag + " " + msg, t);
    }
}
