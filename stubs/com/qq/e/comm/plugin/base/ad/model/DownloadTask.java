// Stand-in for the ad SDK (an ad service): a downloaded app's package and file.
package com.qq.e.comm.plugin.base.ad.model;

import java.io.File;

public class DownloadTask {
    public final String packageName;
    public final File file;

    public DownloadTask(String packageName, File file) {
        this.packageName = packageName;
        this.file = file;
    }
}
