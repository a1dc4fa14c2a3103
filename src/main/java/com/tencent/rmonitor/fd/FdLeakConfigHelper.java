/*
 * Turns the fd leak plugin settings, read from the shared config under plugin id 151, into feature
 * switches and an fd threshold. In debug mode, every switch except hprof strip returns true and
 * the threshold is fixed at 400, whatever the config says. The fd leak base directory under the
 * root path is cached on first success.
 */
package com.tencent.rmonitor.fd;

import android.text.TextUtils;

import com.tencent.bugly.common.utils.AndroidVersion;
import com.tencent.rmonitor.DebugInterfaceProxy;
import com.tencent.rmonitor.base.config.ConfigProxy;
import com.tencent.rmonitor.base.config.DefaultPluginConfig;
import com.tencent.rmonitor.base.config.data.FdLeakPluginConfig;
import com.tencent.rmonitor.common.util.FileUtil;

import java.io.File;

/**
 * 提供fd泄漏监控相关配置信息
 */
public class FdLeakConfigHelper {

    public static final String TAG = "RMonitor_FdLeak_ConfigHelper";

    /**
     * Stays null until a call sees a non-empty root path, so callers of getBaseDir must handle
     * null.
     */
    private static File baseDir;

    private static final String BASE_DIR_PATH = "fd_leak";

    // Debug模式下的fd告警阈值，正常模式下使用配置的阈值
    private static final int DEBUG_THRESHOLD = 400;

    /**
     * fd leak base directory
     */
    public static File getBaseDir() {
        String rootPath = FileUtil.getRootPath();
        // Once set, the directory is not rebuilt, even if the root path later changes.
        if (baseDir == null && !TextUtils.isEmpty(rootPath)) {
            baseDir = new File(rootPath, BASE_DIR_PATH);
        }
        return baseDir;
    }

    /**
     * whether hprof strip is enabled.
     */
    public static boolean isHprofStripEnabled() {
        // Only the lowest bit counts: 3 gives true, 2 gives false.
        return (getFdLeakConfig().hprofStripSwitch & 0x01) != 0;
    }

    /**
     * whether Fd Hook is enabled.
     */
    public static boolean isFdHookEnabled() {
        if (DebugInterfaceProxy.inDebugMode()) {
            // debug模式，直接使能
            return true;
        }

        // Needs both an OS newer than O and bit 0 of fdMonitorSwitch set.
        return AndroidVersion.isOverO() && ((getFdLeakConfig().fdMonitorSwitch & 0x01) != 0);
    }

    /**
     * whether use Fd track feature.
     */
    public static boolean useFdTrackFeature() {
        if (DebugInterfaceProxy.inDebugMode()) {
            // debug模式，直接使能
            return true;
        }

        // 仅Android R及以上版本且配置开启时启用Fd Track
        return AndroidVersion.isOverR() && getFdLeakConfig().useFdTrackFeature;
    }

    /**
     * fd threshold
     */
    public static int getFdThreshold() {
        if (DebugInterfaceProxy.inDebugMode()) {
            // debug模式，使用固定阈值
            return DEBUG_THRESHOLD;
        }
        return getFdLeakConfig().threshold;
    }

    /**
     * whether check fd leak in native caller
     */
    public static boolean checkLeakInNative() {
        if (DebugInterfaceProxy.inDebugMode()) {
            // debug模式，直接使能
            return true;
        }
        return getFdLeakConfig().checkLeakInNative;
    }

    public static DefaultPluginConfig getConfig() {
        return ConfigProxy.INSTANCE.getConfig().getDefaultPluginConfig(151);
    }

    public static FdLeakPluginConfig getFdLeakConfig() {
        // Assumes the entry for id 151 holds a FdLeakPluginConfig; any other type throws
        // ClassCastException.
        return (FdLeakPluginConfig) getConfig().config;
    }
}
