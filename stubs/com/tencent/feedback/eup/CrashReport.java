// Stand-in for the crash-reporting service: user data is logged under the tag CrashReport.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    /**
     * Only logs; the crash-reporting SDK keeps the pair and attaches it to later crash reports.
     */
    public static void putUserData(Context context, String key, String value) {
        Log.i("CrashReport", "userData " + key + "=" + value);
    }
}
