// Stand-in for the ad SDK (an ad service): where downloaded APKs are kept.
package com.qq.e.comm.plugin.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {
    public static File getApkDownloadDir() {
        return new File(Environment.getExternalStorageDirectory(), "GDTDOWNLOAD/apk");
    }
}
