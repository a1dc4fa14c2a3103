// Stand-in for the RMonitor monitoring SDK: one part of the monitor's configuration.
package com.tencent.rmonitor.base.config.data;

public abstract class RBaseConfig {
}
