// Stand-in for the TP updater's helpers: file names and the records already reported, kept for the process.
package com.tencent.tp.update.util;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FileUtils {
    private static final Map<String, Set<String>> records = new HashMap<>();

    /** Whether record was already kept under key; it is kept from now on. */
    public static synchronized boolean hasRecord(String key, String record) {
        Set<String> kept = records.get(key);
        if (kept == null) {
            kept = new HashSet<>();
            records.put(key, kept);
        }
        return !kept.add(record);
    }

    /** The last path segment of a URL, without its query. */
    public static String fileNameOf(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
