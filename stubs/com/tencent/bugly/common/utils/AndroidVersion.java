// Stand-in for the RMonitor monitoring SDK: the device's Android version.
package com.tencent.bugly.common.utils;

import android.os.Build;

public class AndroidVersion {
    public static boolean isOverO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isOverR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
