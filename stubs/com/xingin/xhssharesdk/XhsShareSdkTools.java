// Stand-in for the Xiaohongshu (XHS) share SDK: what the device's XHS app can do, read from the PackageManager.
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.xingin.xhssharesdk.core.XhsShareSdk;

public class XhsShareSdkTools {

    public static final int CODE_SUPPORTED = 0;
    public static final int CODE_NOT_INSTALLED = 1;
    public static final int CODE_NO_SHARE_ENTRY = 2;

    public static class CheckResult {
        public final int checkResultCode;

        CheckResult(int checkResultCode) {
            this.checkResultCode = checkResultCode;
        }
    }

    public static String getXhsPackageName() {
        return XhsShareSdk.XHS_PACKAGE;
    }

    public static boolean isXhsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XhsShareSdk.XHS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sharing works when the XHS app is installed and has an activity for the note share. */
    public static CheckResult isSupportShareNote(Context context) {
        if (!isXhsInstalled(context)) {
            return new CheckResult(CODE_NOT_INSTALLED);
        }
        Intent share = new Intent(XhsShareSdk.ACTION_SHARE_NOTE).setPackage(XhsShareSdk.XHS_PACKAGE);
        if (context.getPackageManager().queryIntentActivities(share, 0).isEmpty()) {
            return new CheckResult(CODE_NO_SHARE_ENTRY);
        }
        return new CheckResult(CODE_SUPPORTED);
    }
}
