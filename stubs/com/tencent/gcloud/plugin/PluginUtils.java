// Stand-in for GCloud's native-library loader: the game's native libraries are not here, so each
// request is only logged under the tag GCloud.
package com.tencent.gcloud.plugin;

import android.util.Log;

public class PluginUtils {
    /**
     * Nothing is loaded; GCloud's loader loads the named native library.
     */
    public static void loadLibrary(String name) {
        Log.i("GCloud", "loadLibrary " + name);
    }
}
