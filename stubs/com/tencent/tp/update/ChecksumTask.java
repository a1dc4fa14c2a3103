// Stand-in for the TP updater's helpers: fetches baseUrl + fileUrl into saveDir on a thread of its
// own, telling the callback its progress on the main thread, then asks for the install
// (onInstallFallback); a failed fetch asks for the mirror (onMirrorFallback). stop ends it.
package com.tencent.tp.update;

import android.content.Context;

import com.tencent.tp.update.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class ChecksumTask {

    public interface UpdateCallback {
        void onRetry(int count);

        void onProgress(int min, int max);

        void onInstallFallback();

        void onMirrorFallback();

        void onBackupFallback();
    }

    private final UpdateCallback callback;
    private final String url;
    private final File target;
    private volatile boolean stopped;

    public ChecksumTask(Context context, UpdateCallback callback, String baseUrl, String fileUrl, String saveDir) {
        this.callback = callback;
        this.url = baseUrl + fileUrl;
        this.target = new File(saveDir, FileUtils.fileNameOf(fileUrl));
    }

    public void execute() {
        new Thread(() -> {
            boolean finished;
            try {
                finished = Downloader.fetch(url, null, null, target,
                        (done, total) -> Downloader.MAIN.post(() -> callback.onProgress(done, total)), () -> stopped);
            } catch (IOException e) {
                finished = false;
            }
            boolean fetched = finished;
            Downloader.MAIN.post(() -> {
                if (stopped) {
                    return;
                }
                if (fetched) {
                    callback.onInstallFallback();
                } else {
                    callback.onMirrorFallback();
                }
            });
        }).start();
    }

    public void stop() {
        stopped = true;
    }
}
