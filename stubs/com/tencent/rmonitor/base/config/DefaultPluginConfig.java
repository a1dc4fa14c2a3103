// Stand-in for the RMonitor monitoring SDK: a plugin and its settings.
package com.tencent.rmonitor.base.config;

import com.tencent.rmonitor.base.config.data.RBaseConfig;

public class DefaultPluginConfig {
    public final int pluginId;
    public final RBaseConfig config;

    public DefaultPluginConfig(int pluginId, RBaseConfig config) {
        this.pluginId = pluginId;
        this.config = config;
    }
}
