/*
 * Maps plugin type strings to a numeric id and to a mode flag, and lazily to a base category used
 * to build full names such as "memory-fd_leak". Lookups run both ways: by string into the maps, or
 * by number back to a string through linear scans. Every nonzero mode is a power of two, so a set
 * of plugins can be packed into one int and unpacked again. The id and mode tables are filled in
 * the static initializer; the base-type table is filled on the first call to getPluginFullName.
 */
package com.tencent.rmonitor.base.config.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件常量管理类，负责所有插件常量的集中管理，包括插件类型/插件Id
 */
public class PluginConstantsMapper {

    /**
     * Plugin type to id; every id is distinct, so a reverse lookup finds at most one type.
     */
    private final static HashMap<String, Integer> pluginIdMapper = new HashMap<>();
    /**
     * Plugin type to mode flag, used as a bit mask; the two java_memory_ceiling types share 128
     * and launch_metric has 0.
     */
    private final static HashMap<String, Integer> pluginModeMapper = new HashMap<>();

    /**
     * Plugin type to base category, filled by initBaseTypeMap; sub_memory_quantile has no entry
     * here.
     */
    private final static HashMap<String, String> BASE_TYPE_MAP = new HashMap<>();

    private static final String LINKER = "-";

    /**
     * 初始化插件的id和插件类型
     */
    static {
        pluginIdMapper.put("looper_metric", 101);
        pluginModeMapper.put("looper_metric", 8);
        pluginIdMapper.put("looper_stack", 102);
        pluginModeMapper.put("looper_stack", 4);
        pluginIdMapper.put("looper_metric", 101);
        pluginModeMapper.put("looper_metric", 8);

        pluginIdMapper.put("db", 105);
        pluginModeMapper.put("db", 2);
        pluginIdMapper.put("io", 106);
        pluginModeMapper.put("io", 1);

        pluginIdMapper.put("battery", 124);
        pluginModeMapper.put("battery", 65536);
        pluginIdMapper.put("device", 131);
        pluginModeMapper.put("device", 4194304);

        pluginIdMapper.put("java_memory_ceiling_hprof",
                108);
        pluginModeMapper.put("java_memory_ceiling_hprof", 128);
        pluginIdMapper.put("java_memory_ceiling_value",
                109);
        pluginModeMapper.put("java_memory_ceiling_value", 128);

        pluginIdMapper.put("memory_quantile", 156);
        pluginModeMapper.put("memory_quantile", 256);
        pluginIdMapper.put("sub_memory_quantile",
                159);
        pluginModeMapper.put("sub_memory_quantile",
                2048);

        pluginIdMapper.put("big_bitmap", 152);
        pluginModeMapper.put("big_bitmap", 131072);
        pluginIdMapper.put("activity_leak", 107);
        pluginModeMapper.put("activity_leak", 64);

        pluginIdMapper.put("fd_leak", 151);
        pluginModeMapper.put("fd_leak", 1048576);
        pluginIdMapper.put("native_memory", 154);
        pluginModeMapper.put("native_memory", 2097152);

        pluginIdMapper.put("launch_metric", 157);
        pluginModeMapper.put("launch_metric", 0);

        pluginIdMapper.put("work_thread_lag", 158);
        pluginModeMapper.put("work_thread_lag", 32);

        pluginIdMapper.put("traffic", 160);
        pluginModeMapper.put("traffic", 8388608);

        pluginIdMapper.put("traffic_detail", 161);
        pluginModeMapper.put("traffic_detail", 16777216);
    }

    /**
     * Fills the base-type table; called only from getPluginFullName, whose emptiness check decides
     * when it runs.
     */
    private static void initBaseTypeMap() {
        BASE_TYPE_MAP.put("looper_metric", "looper");
        BASE_TYPE_MAP.put("looper_metric", "looper");
        BASE_TYPE_MAP.put("looper_stack", "looper");
        BASE_TYPE_MAP.put("work_thread_lag", "looper");

        BASE_TYPE_MAP.put("java_memory_ceiling_hprof",
                "memory");
        BASE_TYPE_MAP.put("java_memory_ceiling_value",
                "memory");
        BASE_TYPE_MAP.put("activity_leak", "memory");
        BASE_TYPE_MAP.put("big_bitmap", "memory");
        BASE_TYPE_MAP.put("fd_leak", "memory");
        BASE_TYPE_MAP.put("native_memory", "memory");

        BASE_TYPE_MAP.put("memory_quantile", "metric");

        BASE_TYPE_MAP.put("io", "io");

        BASE_TYPE_MAP.put("db", "db");

        BASE_TYPE_MAP.put("device", "device");

        BASE_TYPE_MAP.put("battery", "battery");

        BASE_TYPE_MAP.put("launch_metric", "launch");

        BASE_TYPE_MAP.put("traffic", "resource");
        BASE_TYPE_MAP.put("traffic_detail", "resource");
    }

    /**
     * 返回插件类型全称，由基础插件类型 + "-" + 插件子类型组成
     */
    public static String getPluginFullName(String pluginType) {
        if (TextUtils.isEmpty(pluginType)) {
            return "";
        }

        try {
            // The table is empty only before its first fill, so this check doubles as the
            // lazy-init guard.
            if (BASE_TYPE_MAP.isEmpty()) {
                initBaseTypeMap();
            }

            String baseType = BASE_TYPE_MAP.get(pluginType);
            if (!TextUtils.isEmpty(baseType)) {
                // For example "fd_leak" maps to "memory", giving "memory-fd_leak".
                return baseType + LINKER + pluginType;
            }
        } catch (Throwable t) {
            // Any throwable during init or lookup falls back to the bare type, the same result as
            // an unmapped type.
            return pluginType;
        }

        return pluginType;
    }

    public static String getPluginName(int PID) {
        // Linear scan over the id table; returns null when no plugin has this id.
        for (Map.Entry<String, Integer> entry : pluginIdMapper.entrySet()) {
            Integer value = entry.getValue();
            if (value != null && value == PID) {
                return entry.getKey();
            }
        }

        return null;
    }

    public static String getPluginNameByMode(int pluginMode) {
        // Mode 128 matches both java_memory_ceiling types, so this returns whichever one the
        // HashMap iterates first; no match yields null.
        for (Map.Entry<String, Integer> entry : pluginModeMapper.entrySet()) {
            Integer value = entry.getValue();
            if (value != null && value == pluginMode) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Returns 0 for an empty or unknown key, so callers cannot tell those cases apart.
     */
    public static int getPluginID(String key) {
        if (!TextUtils.isEmpty(key)) {
            Integer id = pluginIdMapper.get(key);
            if (id != null) {
                return id;
            }
        }
        return 0;
    }

    /**
     * Returns 0 for an empty or unknown type, the same value launch_metric itself maps to.
     */
    public static int getPluginMode(String type) {
        if (!TextUtils.isEmpty(type)) {
            Integer mode = pluginModeMapper.get(type);
            if (mode != null) {
                return mode;
            }
        }
        return 0;
    }

    public static List<String> pluginListForMode(int pluginMode) {
        // A zero mask returns null rather than an empty list.
        if (pluginMode == 0) {
            return null;
        }

        List<String> pluginList = new ArrayList<>();

        for (Map.Entry<String, Integer> entry : pluginModeMapper.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();

            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            // Any shared bit selects the plugin: mask 12 (8|4) yields looper_metric and
            // looper_stack, in map order, and 128 yields both java_memory_ceiling types. A plugin
            // whose mode is 0 never matches.
            if ((value & pluginMode) != 0) {
                pluginList.add(key);
            }
        }

        return pluginList;
    }

    /**
     * Inverse of pluginListForMode: ORs the mode of each listed plugin into one mask, giving 0 for
     * a null or empty list.
     */
    public static int modeForPluginList(List<String> pluginList) {
        int modeFinal = 0;
        if (pluginList == null || pluginList.isEmpty()) {
            return modeFinal;
        }

        for (Map.Entry<String, Integer> entry : pluginModeMapper.entrySet()) {
            String plugin = entry.getKey();
            Integer mode = entry.getValue();

            if (TextUtils.isEmpty(plugin) || mode == null) {
                continue;
            }

            // Names not in the table are ignored; for example ["db", "io", "x"] gives 2|1 = 3, and
            // launch_metric adds nothing.
            if (pluginList.contains(plugin)) {
                modeFinal |= mode;
            }
        }

        return modeFinal;
    }
}
