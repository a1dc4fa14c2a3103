/*
 * Tests the Xhs bridge in AndroidXhsShare against a MainUnityActivity built after the xhsbase
 * plugin is registered. installXhs fakes both the package and a share activity that accepts the
 * SHARE_NOTE action. The queries tell "not installed" from "installed without that activity". A
 * share sends one intent carrying a sessionId. Result broadcasts that carry that id come back as
 * Unity messages, parsed by xhsMessages.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.belbevo.xp.xhs.AndroidXhsShare;
import com.meltezo.xhsbase;
import com.selvenor.base.SdkInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XhsTest {

    Application app;
    MainUnityActivity activity;

    @Before
    public void start() {
        // The plugin is registered first so that its registration runs while the activity is set
        // up.
        MainUnityActivity.loadPluginByStatic("com.meltezo.xhsbase");
        activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A bare package is not enough for note sharing; the share activity with this action filter
     * must also be present.
     */
    void installXhs() {
        WeiboTest.installApp("com.xingin.xhs");
        ComponentName share = new ComponentName("com.xingin.xhs", "com.xingin.xhs.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, new IntentFilter("com.xingin.xhs.action.SHARE_NOTE"));
    }

    @Test
    public void registersWithConfigKeyAndLogsFailure() {
        assertTrue(WeiboTest.sdkLog().contains("xhs ==> onSuccess: 注册成功"));
        SdkInterface.ClearSdkMap();
        SdkInterface.AddSdkMap("Xhs_APPKY", "");
        new xhsbase().OnCreate(activity);
        // The prefix has two spaces after the arrow, and startsWith needs them exactly.
        assertTrue(WeiboTest.sdkLog().stream().anyMatch(m -> m.startsWith("xhs ==>  onError")));
    }

    @Test
    public void queriesFollowTheInstalledApp() {
        // The note-support query gives "1" with no app, "2" with the app but no share activity,
        // and "0" when both are present.
        assertEquals("1", AndroidXhsShare.isXhsInstalled());
        assertEquals("1", AndroidXhsShare.isSupportShareNote());
        WeiboTest.installApp("com.xingin.xhs");
        assertEquals("0", AndroidXhsShare.isXhsInstalled());
        assertEquals("2", AndroidXhsShare.isSupportShareNote());
        installXhs();
        assertEquals("0", AndroidXhsShare.isSupportShareNote());
        assertEquals("com.xingin.xhs", AndroidXhsShare.getXhsPackageName());
    }

    /**
     * Parses the third pipe-separated field of each Unity message and requires the Xhs script and
     * event names.
     */
    static List<JSONObject> xhsMessages() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String message : Unity.messages()) {
            JSONObject json = new JSONObject(message.split("\\|", 3)[2]);
            assertEquals("SDKXhs", json.getString("CustomScript"));
            assertEquals("OnXhsSDKCallBack", json.getString("EventFuncName"));
            list.add(json);
        }
        return list;
    }

    @Test
    public void noteReachesTheAppAndItsReplyReachesUnity() throws Exception {
        // Without the app, the share starts no activity.
        AndroidXhsShare.shareToXhsWithContent("{\"title\":\"t\"}");
        assertNull(shadowOf(app).getNextStartedActivity());

        installXhs();
        File image = new File(activity.getFilesDir(), "a.png");
        File video = new File(activity.getFilesDir(), "clip.mp4");
        Files.write(image.toPath(), new byte[8]);
        Files.write(video.toPath(), new byte[8]);
        // This registers a frame at time 0 for the video path, so a cover image can be taken from
        // the fake video.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Both image entries name the same file, and both are kept: two Uris, with no
        // de-duplication.
        JSONObject json = new JSONObject().put("title", "T").put("content", "C")
                .put("imageArray", new JSONObject().put("ImgPath1", image.getPath()).put("ImgPath2", image.getPath()))
                .put("videoPath", video.getPath());
        AndroidXhsShare.shareToXhsWithContent(json.toString());

        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.xingin.xhs", sent.getPackage());
        assertEquals("xhs_app_key", sent.getStringExtra("appKey"));
        assertEquals("T", sent.getStringExtra("title"));
        assertEquals("C", sent.getStringExtra("content"));
        ArrayList<Uri> images = sent.getParcelableArrayListExtra("images");
        assertEquals(2, images.size());
        assertEquals("com.tencent.fiftyone.yc.fileprovider", images.get(0).getAuthority());
        assertTrue(((Uri) sent.getParcelableExtra("video")).getPath().endsWith("clip.mp4"));
        // The cover is written to cameraShooting/tempFileForShare.png in the cache dir and sent as
        // a Uri.
        assertTrue(((Uri) sent.getParcelableExtra("videoCover")).getPath().endsWith("cameraShooting/tempFileForShare.png"));
        assertTrue(new File(activity.getCacheDir(), "cameraShooting/tempFileForShare.png").exists());

        String session = sent.getStringExtra("sessionId");
        // Two results carry the same session. The one without errorCode is reported as success,
        // with the sessionId in SubJson. The one with errorCode is reported as ErrorCode 1, with
        // errorCode renamed to newErrorCode.
        app.sendBroadcast(new Intent("com.xingin.xhssharesdk.action.SHARE_RESULT").putExtra("sessionId", session));
        app.sendBroadcast(new Intent("com.xingin.xhssharesdk.action.SHARE_RESULT").putExtra("sessionId", session)
                .putExtra("errorCode", -20400002).putExtra("oldErrorCode", -3).putExtra("errorMessage", "cancelled"));
        // The receivers run on the main looper, so it must be idled before the messages exist.
        shadowOf(Looper.getMainLooper()).idle();

        List<JSONObject> messages = xhsMessages();
        assertEquals(2, messages.size());
        assertEquals("xhsShare", messages.get(0).getString("FuncName"));
        assertEquals(0, messages.get(0).getInt("ErrorCode"));
        assertEquals(session, new JSONObject(messages.get(0).getString("SubJson")).getString("sessionId"));
        assertEquals(1, messages.get(1).getInt("ErrorCode"));
        JSONObject error = new JSONObject(messages.get(1).getString("SubJson"));
        assertEquals(-20400002, error.getInt("newErrorCode"));
        assertEquals(-3, error.getInt("oldErrorCode"));
        assertEquals("cancelled", error.getString("errorMessage"));
    }

    @Test
    public void openUrlInXhsOpensTheApp() {
        // The URL is opened as a VIEW intent pinned to the Xhs package.
        AndroidXhsShare.openUrlInXhs("xhsdiscover://item/1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.xingin.xhs", intent.getPackage());
        assertEquals("xhsdiscover://item/1", intent.getDataString());
    }
}
