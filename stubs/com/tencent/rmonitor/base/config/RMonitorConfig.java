// Stand-in for the RMonitor monitoring SDK: its configuration, plain defaults; nothing is fetched.
package com.tencent.rmonitor.base.config;

import com.tencent.rmonitor.base.config.data.FdLeakPluginConfig;
import com.tencent.rmonitor.base.config.data.RBaseConfig;
import com.tencent.rmonitor.sla.AttaConfig;

import java.util.HashMap;
import java.util.Map;

public class RMonitorConfig {
    private final Map<Integer, DefaultPluginConfig> plugins = new HashMap<>();
    private final Map<String, RBaseConfig> configs = new HashMap<>();

    RMonitorConfig() {
        plugins.put(151, new DefaultPluginConfig(new FdLeakPluginConfig()));
        configs.put("atta", new AttaConfig());
    }

    public DefaultPluginConfig getDefaultPluginConfig(int pluginId) {
        return plugins.get(pluginId);
    }

    public RBaseConfig getConfig(String name) {
        return configs.get(name);
    }
}
