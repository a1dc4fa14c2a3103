// Stand-in for the RMonitor monitoring SDK: the fd-leak plugin's settings, plain defaults.
package com.tencent.rmonitor.base.config.data;

public class FdLeakPluginConfig extends RBaseConfig {
    public int hprofStripSwitch = 1;
    public int fdMonitorSwitch = 1;
    public boolean useFdTrackFeature = true;
    public int threshold = 1000;
    public boolean checkLeakInNative = false;
}
