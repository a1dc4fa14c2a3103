// Stand-in for the ad SDK (an ad service; no network here): settings for every ad of the app; each one given is logged.
package com.qq.e.comm.managers.setting;

import android.util.Log;

public class GlobalSetting {
    public static void putSetting(String key, String value) {
        Log.i("TangramAD", "setting " + key + "=" + value);
    }
}
