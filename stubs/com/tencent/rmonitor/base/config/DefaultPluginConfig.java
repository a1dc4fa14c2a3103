// Stand-in for the RMonitor monitoring SDK: a plugin and its settings.
package com.tencent.rmonitor.base.config;

import com.tencent.rmonitor.base.config.data.RBaseConfig;

public class DefaultPluginConfig {
    public final RBaseConfig config;

    public DefaultPluginConfig(RBaseConfig config) {
        this.config = config;
    }
}
