// Stand-in for the Douyin open SDK: runs work on the main thread.
package com.bytedance.sdk.open.aweme.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void postInMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
