// Stand-in for the ad SDK (an ad service): its download manager. Nothing is downloaded here; a
// task is an APK already in the download folder, and installing hands it to the installer.
package com.qq.e.comm.plugin.base.download;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.qq.e.comm.plugin.base.ad.model.AdItem;
import com.qq.e.comm.plugin.base.ad.model.DownloadTask;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.util.FileUtil;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.download.DKDownloadManager;

import java.io.File;

public class FlowDownloadManager implements DKDownloadManager, PublicApi.DownloadManagerApi {

    private static final FlowDownloadManager TASKS = new FlowDownloadManager();

    public static FlowDownloadManager tasks() {
        return TASKS;
    }

    @Override
    public DownloadTask getTask(String packageName) {
        File apk = new File(FileUtil.getApkDownloadDir(), packageName + ".apk");
        return apk.exists() ? new DownloadTask(packageName, apk) : null;
    }

    public void release() {
        GDTLogger.i("FlowDownloadManager released");
    }

    public static void installApk(Activity activity, DownloadTask task, AdItem adItem, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
