/*
 * Runs an update. start shows a progress dialog and runs a ChecksumTask, which calls back into
 * this class through the UpdateCallback methods. Progress callbacks refresh or rebuild the dialog
 * unless cancelled is set. The retry and fallback callbacks close the dialog and start a
 * Downloader on a numbered, mirror or backup URL, and a finished download reports code 1 through
 * FallbackResultListener. Cancelling, through cancel or PrimaryResultListener, stops the checker,
 * tears down the dialog and downloader and reports code 0. The listeners read and change the
 * package-private fields progressView, downloader, checker, taskId and cancelled directly.
 */
package com.tencent.tp.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tencent.tp.Logger2;
import com.tencent.tp.ReflectUtils;
import com.tencent.tp.StringCodec;
import com.tencent.tp.update.util.FileUtils;

import java.io.File;

public class UpdateTask implements ChecksumTask.UpdateCallback {

    private Context context;
    ProgressView progressView;
    Downloader downloader;

    private String authoritySuffix;
    private String mirrorUrl;
    private String backupUrl;
    private String urlPrefix;
    private String urlSuffix;

    String taskId;
    private String baseUrl;
    private String fileUrl;
    private String saveDir; // 保存位置

    private String dialogTitle;
    private String dialogMessage;
    private String downloadUrl;

    ChecksumTask checker;

    private String checkKey;
    boolean cancelled;

    /**
     * Both listeners are built with this when the object is created, so they see later changes to
     * the task's fields. primaryListener goes to every dialog and fallbackListener to every
     * Downloader.
     */
    private Downloader.DownloadListener primaryListener = new PrimaryResultListener(this);
    private Downloader.DownloadListener fallbackListener = new FallbackResultListener(this);

    public UpdateTask(Context context, String taskId, String baseUrl, String fileUrl, String saveDir, String dialogArgs, String mirrors, String checkKey) {
        this.context = context;
        this.taskId = taskId;
        this.baseUrl = baseUrl;
        this.fileUrl = fileUrl;
        this.saveDir = saveDir;

        // Needs exactly four comma-separated parts: title, message, download URL and FileProvider
        // authority suffix. Any other count leaves all four null, and split drops trailing empty
        // parts, so "t,m,u," counts as three. A null dialogArgs throws here.
        String[] dialogSplits = dialogArgs.split(",");
        if (dialogSplits.length == 4) {
            dialogTitle = dialogSplits[0];
            dialogMessage = dialogSplits[1];
            downloadUrl = dialogSplits[2];
            this.authoritySuffix = dialogSplits[3];
        }
        // Same four-part rule: mirror URL, backup URL, and the prefix and suffix that onRetry
        // places around the retry count.
        String[] mirrorSplits = mirrors.split(",");
        if (mirrorSplits.length == 4) {
            mirrorUrl = mirrorSplits[0];
            backupUrl = mirrorSplits[1];
            urlPrefix = mirrorSplits[2];
            urlSuffix = mirrorSplits[3];
        }

        this.checkKey = checkKey;
        cancelled = false;
    }

    /**
     * Returns 0 after launching the package installer, or -1 when no content URI can be built.
     * From API 24 the APK is exposed through FileProvider.getUriForFile, called by reflection: the
     * AndroidX class is tried first and the support-library class second, with authority set to
     * package name plus authoritySuffix. Older versions use a plain file URI.
     */
    private int installApk(String apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a non-Activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = context.getApplicationContext().getPackageName();
            String authority = packageName + authoritySuffix;
            File apk = new File(apkFile);
            try {
                data = (Uri) ReflectUtils.invokeStatic("androidx.core.content.FileProvider", "getUriForFile", new Class[]{Class.forName("android.content.Context"), authority.getClass(), apk.getClass()}, new Object[]{context, authority, apk});
            } catch (Exception e) {
                try {
                    data = (Uri) ReflectUtils.invokeStatic("android.support.v4.content.FileProvider", "getUriForFile", new Class[]{Class.forName("android.content.Context"), authority.getClass(), apk.getClass()}, new Object[]{context, authority, apk});
                } catch (Exception exception) {
                    return -1;
                }
            }
        } else {
            data = Uri.fromFile(new File(apkFile));
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
        return 0;
    }

    /**
     * Logs one result line unless FileUtils.hasRecord, queried with checkKey and the key
     * id|errcode (for example "7|0"), returns true.
     */
    void reportResult(String id, int errcode) {
        if (!FileUtils.hasRecord(checkKey, id + "|" + errcode)) {
            StringBuilder log = new StringBuilder();
            log.append(StringCodec.decode("hnb_wjs_ydnhdnn:ntn:"));
            log.append(StringCodec.decode("|hnb_wjs_dy=") + id);
            log.append(StringCodec.decode("|woi_dy=") + errcode);
            Logger2.log(log.toString());
        }
    }

    private String formatMegabytes(int bytes) {
        // Divides twice in double arithmetic so fractions survive: 1572864 bytes gives 1.5,
        // printed as "1.50MB".
        return String.format("%.2fMB", bytes * 1.0 / 1024 / 1024);
    }

    /**
     * Sets checker, which PrimaryResultListener stops without a null check, so start must run
     * before the dialog can fire that listener.
     */
    public void start() {
        progressView = new ProgressView(context);
        progressView.show(null, dialogTitle, dialogMessage, primaryListener);

        checker = new ChecksumTask(context, this, baseUrl, fileUrl, saveDir);
        checker.execute();
    }

    @Override
    public void onRetry(int count) {
        if (progressView != null) {
            progressView.dismiss();
            progressView = null;
        }
        downloader = new Downloader(context);
        // The retry URL is urlPrefix + count + urlSuffix; for example, prefix "a/", count 2 and
        // suffix ".apk" give "a/2.apk".
        downloader.download(null, urlPrefix + count + urlSuffix, downloadUrl, null, fallbackListener);
    }

    @Override
    public void onProgress(int min, int max) {
        // Skipping max <= 0 avoids division by zero, and the cancelled check stops a late progress
        // event from reopening the dialog after cancel.
        if (0 < max && !cancelled) {
            // The long literal makes the product long, so min * 100 cannot overflow int: 30000000
            // of 60000000 bytes gives 50.
            int percent = (int) (min * 100l / max);
            // A dialog dismissed by a fallback is rebuilt here, so progress shows again.
            if (progressView == null) {
                progressView = new ProgressView(context);
                progressView.show(null, dialogTitle, dialogMessage, primaryListener);
            }
            if (progressView != null && progressView.isShowing()) {
                progressView.setPercent(percent);
                progressView.setCurrentText(formatMegabytes(min));
                progressView.setTotalText("/" + formatMegabytes(max));
            }
        }
    }

    @Override
    public void onInstallFallback() {
        if (progressView != null) {
            progressView.dismiss();
            progressView = null;
        }
        try {
            String fileName = FileUtils.fileNameOf(fileUrl);
            String saveFile = saveDir + "/" + fileName;
            // If the file named by fileUrl already sits in saveDir and the installer launches,
            // success is reported and no download starts. Any failure or exception falls through
            // to downloading backupUrl.
            if (FileUtils.exists(saveFile) && 0 == installApk(saveFile)) {
                reportResult(taskId, 0);
                return;
            }
        } catch (Exception ignore) {}
        downloader = new Downloader(context);
        downloader.download(null, backupUrl, downloadUrl, null, fallbackListener);
    }

    @Override
    public void onMirrorFallback() {
        if (progressView != null) {
            progressView.dismiss();
            progressView = null;
        }
        downloader = new Downloader(context);
        downloader.download(null, mirrorUrl, downloadUrl, null, fallbackListener);
    }

    @Override
    public void onBackupFallback() {
        if (progressView != null) {
            progressView.dismiss();
            progressView = null;
        }
        downloader = new Downloader(context);
        downloader.download(null, backupUrl, downloadUrl, null, fallbackListener);
    }

    public void cancel() {
        // Set first so onProgress stops rebuilding the dialog. The null checks let cancel run even
        // if start never did.
        cancelled = true;
        if (checker != null) {
            checker.stop();
        }
        if (progressView != null) {
            progressView.dismiss();
            progressView = null;
        }
        if (downloader != null) {
            downloader.cancel();
            downloader = null;
        }
        reportResult(taskId, 0);
    }
}
