// Stand-in for the RMonitor monitoring SDK: where the configuration is read.
package com.tencent.rmonitor.base.config;

public enum ConfigProxy {
    INSTANCE;

    private final RMonitorConfig config = new RMonitorConfig();

    public RMonitorConfig getConfig() {
        return config;
    }
}
