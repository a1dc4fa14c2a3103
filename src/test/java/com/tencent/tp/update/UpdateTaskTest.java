/*
 * Drives UpdateTask against a local HTTP server on the loopback interface, which records every
 * requested path in order. Paths under /missing answer 404 with no body, paths under /slow wait a
 * second first, and every other path gets 300,000 zero bytes. UpdateTask's dialog and callbacks
 * run on Robolectric's main looper, which the tests idle by hand, and its results are read as
 * messages under the log tag TP. The tests cover the success path (dialog, progress, install
 * intent, one report of 0), fallback URLs after a 404 ending in one report of 1, and cancelling,
 * which closes the dialog and reports 0 once.
 */
package com.tencent.tp.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateTaskTest {

    HttpServer server;
    String base;
    /**
     * The server's handler thread appends to this list while the test thread reads it, hence the
     * synchronized wrapper.
     */
    final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    Activity activity;

    @Before
    public void start() throws Exception {
        // Port 0 asks the system for a free port; the actual one is read back when base is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            // The one-second wait is long enough for a test to cancel or close the dialog while
            // the fetch is still open.
            if (path.startsWith("/slow")) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // 300,000 bytes show in the dialog as 0.29MB (300000 / 1048576 is about 0.286).
            byte[] body = new byte[300_000];
            // A length of -1 tells HttpServer that no body follows, so /missing gets a bare 404.
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, path.startsWith("/missing") ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!path.startsWith("/missing")) out.write(body);
            }
        });
        server.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        // A real Activity from Robolectric, so its dialogs, files dir and started intents can be
        // inspected.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The settings are title, message, a page URL and a file-provider suffix. The fallbacks are a
     * URL fetched after the package URL fails, a backup URL, then a prefix and suffix that
     * onRetry(n) joins around n, so onRetry(3) fetches /retry3.apk. The package URL is pkgPath
     * plus game.apk.
     */
    UpdateTask task(String id, String pkgPath) {
        return new UpdateTask(activity, id, base + pkgPath, "game.apk", activity.getFilesDir() + "/update",
                "Update,Downloading,https://example.com/page,.fileprovider",
                base + "/mirror.apk," + base + "/backup.apk," + base + "/retry,.apk", "key-" + id);
    }

    /**
     * Polls up to 250 times 20 ms apart, about five seconds, idling the main looper each round so
     * work posted to it runs. On timeout it just returns, and the following asserts fail.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets running fetches end. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<String> reports() {
        List<String> list = new ArrayList<>();
        // The task's reports are the ShadowLog messages under tag TP.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TP")) list.add(item.msg);
        return list;
    }

    /**
     * Builds the exact TP message for a task id and result code; the tests expect 0 after success
     * or cancel, and 1 after failed fallbacks.
     */
    static String report(String id, int code) {
        return "hnb_wjs_ydnhdnn:ntn:|hnb_wjs_dy=" + id + "|woi_dy=" + code;
    }

    @Test
    public void startFetchesShowsProgressInstallsAndReportsOnce() throws Exception {
        task("t1", "/pkg/").start();
        // start shows the dialog with the title and message from the settings before any data
        // arrives.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        assertEquals("Downloading", shadowOf(dialog).getMessage().toString());
        waitFor(() -> !reports().isEmpty());
        assertEquals(List.of("/pkg/game.apk"), requested);
        LinearLayout view = (LinearLayout) shadowOf(dialog).getView();
        // On completion the bar is full and both texts show the size, the total after a slash:
        // 300,000 bytes reads 0.29MB.
        assertEquals(100, ((ProgressBar) view.getChildAt(0)).getProgress());
        assertEquals("0.29MB", ((TextView) view.getChildAt(1)).getText().toString());
        assertEquals("/0.29MB", ((TextView) view.getChildAt(2)).getText().toString());
        assertFalse(dialog.isShowing());
        // The saved APK goes to the installer as a content URI whose authority ends with the
        // .fileprovider suffix from the settings and whose path ends in update/game.apk.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.tencent.fiftyone.yc.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/update/game.apk"));
        assertEquals(List.of(report("t1", 0)), reports());
    }

    @Test
    public void fallbacksFetchTheirUrlsAndReportOne() throws Exception {
        UpdateTask task = task("t2", "/missing/");
        task.start();
        // After the 404 on the package URL, the task moves to the first fallback URL by itself.
        waitFor(() -> requested.contains("/mirror.apk"));
        assertNull(task.progressView);
        // These three calls add two fetches of /backup.apk and one of /retry3.apk. They may
        // overlap, so the test sorts them before comparing.
        task.onRetry(3);
        task.onBackupFallback();
        task.onInstallFallback();
        waitFor(() -> requested.size() == 5);
        assertEquals(List.of("/missing/game.apk", "/mirror.apk"), requested.subList(0, 2));
        assertEquals(List.of("/backup.apk", "/backup.apk", "/retry3.apk"), requested.subList(2, 5).stream().sorted().collect(java.util.stream.Collectors.toList()));
        // After five fetches, several of them answered with 200, there is still only one report,
        // with code 1, and no install is started.
        settle();
        assertEquals(List.of(report("t2", 1)), reports());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With a fallback setting of a single part and no commas, the task still fetches its
        // package URL (the sixth request), but the log keeps only t2's report.
        new UpdateTask(activity, "t6", base + "/missing/", "game.apk", activity.getFilesDir() + "/update",
                "Update,Downloading,https://example.com/page,.fileprovider", "one-part-only", "key-t6").start();
        waitFor(() -> requested.size() == 6);
        settle();
        assertEquals(List.of(report("t2", 1)), reports());
    }

    @Test
    public void cancelStopsDialogAndDownloadAndReportsZeroOnce() throws Exception {
        UpdateTask task = task("t3", "/pkg/");
        // Calling onProgress before start already builds and shows the dialog.
        task.onProgress(1, 10);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // onMirrorFallback opens a fetch, so cancel has a running download to stop; cancel
        // dismisses the dialog and clears downloader.
        task.onMirrorFallback();
        task.cancel();
        assertFalse(dialog.isShowing());
        assertNull(task.downloader);
        settle();
        assertEquals(List.of(report("t3", 0)), reports());

        UpdateTask closed = task("t4", "/slow/");
        closed.start();
        // The slow path holds the fetch open for a second, so the dialog's negative button is
        // pressed mid-download; that too adds a single report of 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(List.of(report("t3", 0), report("t4", 0)), reports());

        // This cancels while the slow fetch is still open. Two settles outlast the server's
        // one-second delay, and when the late response arrives no new dialog is shown, the old one
        // stays closed and no install starts.
        UpdateTask cancelled = task("t5", "/slow/");
        cancelled.start();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        cancelled.cancel();
        settle();
        settle();
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(shown.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
