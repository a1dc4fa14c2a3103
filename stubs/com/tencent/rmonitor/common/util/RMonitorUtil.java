// Stand-in for the RMonitor monitoring SDK: the app the monitor was started with; null until then.
package com.tencent.rmonitor.common.util;

import android.content.Context;

public class RMonitorUtil {
    public static Context app;

    public static boolean checkBaseInfo() {
        return app != null;
    }
}
