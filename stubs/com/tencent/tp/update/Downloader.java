// Stand-in for the TP updater's helpers: fetches a URL over HTTP into a file on a thread of its
// own, then tells the listener on the main thread whether it finished (a fetch that cannot start
// has not); cancel stops it.
package com.tencent.tp.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tp.update.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class Downloader {

    public interface DownloadListener {
        void onDownloadFinished();

        void onDownloadError();
    }

    interface Progress {
        void onProgress(int done, int total);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private volatile boolean cancelled;

    public Downloader(Context context) {
        this.context = context;
    }

    /**
     * Saves to saveTo, or to the cache folder under the URL's file name when it is null; pageUrl,
     * when given, goes as the Referer.
     */
    public void download(File saveTo, String url, String pageUrl, Map<String, String> headers, DownloadListener listener) {
        new Thread(() -> {
            boolean finished;
            try {
                File target = saveTo != null ? saveTo : new File(context.getCacheDir(), FileUtils.fileNameOf(url));
                finished = fetch(url, pageUrl, headers, target, null, () -> cancelled);
            } catch (IOException | RuntimeException e) {
                finished = false;
            }
            boolean fetched = finished;
            MAIN.post(() -> {
                if (cancelled) {
                    return;
                }
                if (fetched) {
                    listener.onDownloadFinished();
                } else {
                    listener.onDownloadError();
                }
            });
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }

    interface Stop {
        boolean stopped();
    }

    /** Whether the whole body was saved; false when stopped first. */
    static boolean fetch(String url, String pageUrl, Map<String, String> headers, File target, Progress progress, Stop stop) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (pageUrl != null) {
                connection.setRequestProperty("Referer", pageUrl);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            int total = connection.getContentLength();
            target.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int done = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    if (stop.stopped()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (progress != null) {
                        progress.onProgress(done, total);
                    }
                }
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }
}
