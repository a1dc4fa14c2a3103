// Stand-in for the RMonitor monitoring SDK: debug mode, on when the system property rmonitor.debug is true.
package com.tencent.rmonitor;

public class DebugInterfaceProxy {
    public static boolean inDebugMode() {
        return Boolean.getBoolean("rmonitor.debug");
    }
}
