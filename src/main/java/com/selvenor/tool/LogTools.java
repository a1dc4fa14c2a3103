/*
 * Maps four call styles onto three log levels: Log to debug, SendLog to info, and Error and
 * SendError to error, with SendError also adding the exception's stack trace.
 */
package com.selvenor.tool;

import android.util.Log;

/**
 * The SDK layer's log, under one tag.
 */
public class LogTools {

    public static final String TAG = "SDKLog";

    public static void Log(String msg) {
        Log.d(TAG, msg);
    }

    public static void SendLog(String msg) {
        Log.i(TAG, msg);
    }

    public static void Error(String msg) {
        Log.e(TAG, msg);
    }

    public static void SendError(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }
}
