// Stand-in for the RMonitor monitoring SDK: the monitor's folder, once it has been started.
package com.tencent.rmonitor.common.util;

import java.io.File;

public class FileUtil {
    public static String getRootPath() {
        return RMonitorUtil.app == null ? "" : new File(RMonitorUtil.app.getFilesDir(), "Tencent/RMonitor").getPath();
    }
}
