// Stand-in for the ad SDK (an ad service): the debug server, when one is set.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.config.SdkConfig;

public class DebugUtil {
    public static String getDebugServer() {
        return SdkConfig.getString("debugServer", "");
    }
}
