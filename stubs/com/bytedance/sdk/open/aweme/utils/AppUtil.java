// Stand-in for the Douyin open SDK: what an installed Douyin-family app offers, read from the PackageManager. An app declares
// the API version of each of its open activities in that activity's meta-data.
package com.bytedance.sdk.open.aweme.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    public static final String API_VERSION_META_DATA = "com.bytedance.sdk.open.API_VERSION";

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppSupportAPI(Context context, String packageName, String component, int version) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(
                    new ComponentName(packageName, component), PackageManager.GET_META_DATA);
            return info.exported && info.metaData != null && info.metaData.getInt(API_VERSION_META_DATA) >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
