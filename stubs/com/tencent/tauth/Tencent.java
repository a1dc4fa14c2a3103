// Stand-in for the QQ SDK (a sign-in service): the permission flag is logged under the tag Tencent.
package com.tencent.tauth;

import android.util.Log;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
        Log.i("Tencent", "isPermissionGranted=" + granted);
    }
}
