/*
 * Drives MainUnityActivity's screenshot watcher under Robolectric. Each step adds a row to
 * FakeMediaStore, fires a content-change notification and then advances the main looper so the
 * activity's delayed scans run. Unity.messages() returns every message logged so far, so the later
 * asserts compare running totals. The order of calls matters: nothing is sent before
 * SetOpenScreenshot, one message goes out per new file while watching is open, and nothing is sent
 * after SetCloseScreenshot.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    /**
     * Announces a change on one image row, then runs two seconds of main-looper time so any scan
     * the activity posted has already run when the caller asserts.
     */
    void screenshotTaken(MainUnityActivity activity) {
        activity.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void newScreenshotIsCopiedAndSentOnlyWhileOpen() throws Exception {
        MainUnityActivity activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = activity.getFilesDir();
        FakeMediaStore store = FakeMediaStore.register(dir);
        File shot = new File(dir, "Screenshot_1.png");
        Files.write(shot.toPath(), new byte[64]);
        // The row values are the file path, the current time in seconds and the file name.
        store.rows.add(new Object[]{shot.getPath(), System.currentTimeMillis() / 1000, shot.getName()});

        // Watching has not been opened yet, so this change must produce no message.
        screenshotTaken(activity);
        assertEquals(List.of(), Unity.messages());

        activity.SetOpenScreenshot("");
        screenshotTaken(activity);
        List<String> messages = Unity.messages();
        assertEquals(1, messages.size());
        // The log line is object|method|payload, and the limit of 3 keeps any pipe inside the JSON
        // payload in the last part.
        String[] parts = messages.get(0).split("\\|", 3);
        assertEquals("SDKMsgHandler", parts[0]);
        assertEquals("OnSDKCallBack", parts[1]);
        JSONObject json = new JSONObject(parts[2]);
        assertEquals("SDKMediaAlbum", json.getString("CustomScript"));
        assertEquals("OnAlbumScreenshotCallBack", json.getString("EventFuncName"));
        File copy = new File(json.getString("filePath"));
        // The path sent is a copy in the cache's screenshot_cache folder, not the original file in
        // the files dir.
        assertEquals(new File(activity.getCacheDir(), "screenshot_cache/Screenshot_1.png"), copy);
        assertTrue(copy.exists());

        // Each pass leaves the store empty when the notification fires and adds the file only
        // later, so the message can only come from the activity's own rescans. Each pass adds
        // exactly one message, so the count reaches i.
        for (int i = 2; i <= 3; i++) {
            store.rows.clear();
            activity.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
            // Found by the first retry, then by the third (scans at 1.5, 2.5, 3.5 and 4.5 s).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 2 ? 2000 : 4000));
            File retried = new File(dir, "Screenshot_" + i + ".png");
            Files.write(retried.toPath(), new byte[64]);
            store.rows.add(new Object[]{retried.getPath(), System.currentTimeMillis() / 1000, retried.getName()});
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(i, Unity.messages().size());
        }

        // The three seconds let any scan still pending finish, so a later change must leave the
        // count at three.
        activity.SetCloseScreenshot();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screenshotTaken(activity);
        assertEquals(3, Unity.messages().size());
    }
}
