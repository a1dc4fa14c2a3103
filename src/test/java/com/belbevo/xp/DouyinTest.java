/*
 * Exercises the Douyin share bridge under Robolectric. Before each test the bridge's statics are
 * reset, the module is registered and the activity is built, so every test starts as a new process
 * would. Douyin-family packages are then installed with chosen API versions to check several
 * things: capability queries, the requests started for sharing, contacts and the camera page, and
 * replies routed through the entry activity to Unity. Expectations for f and for the Picasso image
 * service are also checked.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belbevo.xp.douyin.AndroidDouyinShare;
import com.bytedance.sdk.open.aweme.CommonConstants.InvokeStrategy;
import com.bytedance.sdk.open.aweme.adapter.image.picasso.PicassoOpenImageServiceImpl;
import com.bytedance.sdk.open.aweme.core.image.BitmapLoadCallback;
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.bytedance.sdk.open.tt.f;
import com.dalrano.douyinbase;
import com.dalrano.share.DouYinEntryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DouyinTest {

    /**
     * Package names of the main app and its lite variant; installDouyin takes either one.
     */
    static final String DOUYIN = "com.ss.android.ugc.aweme", LITE = "com.ss.android.ugc.aweme.lite";
    Application app;
    MainUnityActivity activity;

    /** A new process: the bridge's statics as they are at start. */
    static void freshProcess() throws Exception {
        // Reflection reaches the two statics; a boolean field is set back to false and any other
        // to null.
        for (Field field : new Field[]{douyinbase.class.getDeclaredField("douYinOpenApi"),
                AndroidDouyinShare.class.getDeclaredField("isInit")}) {
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    @Before
    public void start() throws Exception {
        // The reset runs before registration and activity setup, so whatever they set up starts
        // from cleared statics.
        freshProcess();
        MainUnityActivity.loadPluginByStatic("com.dalrano.douyinbase");
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
        // One query is made here, so every test begins after the bridge's first call.
        AndroidDouyinShare.isAppInstalled();
    }

    /** A Douyin-family app whose open activities declare this API version. */
    static void installDouyin(String packageName, int version, String... classes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // With no names given, the activities take the five names f.b returns for 1 to 5.
        if (classes.length == 0) {
            classes = new String[]{f.b(1), f.b(2), f.b(3), f.b(4), f.b(5)};
        }
        info.activities = new ActivityInfo[classes.length];
        for (int i = 0; i < classes.length; i++) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = packageName;
            activity.name = classes[i];
            // Each activity is exported and carries the chosen version as an int in its metadata.
            activity.exported = true;
            activity.applicationInfo = info.applicationInfo;
            activity.metaData = new Bundle();
            activity.metaData.putInt("com.bytedance.sdk.open.API_VERSION", version);
            info.activities[i] = activity;
        }
        // Installing again under the same package name replaces the earlier entry; tests rely on
        // this to change the version mid-test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    JSONObject sentRequest(String component) throws Exception {
        // Idling the main looper first runs any request posted to it before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Requests are started from the application, not the activity, and this call removes the
        // intent it returns.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(component, intent.getComponent().getClassName());
        assertEquals(DOUYIN, intent.getComponent().getPackageName());
        assertEquals("douyin_client_key", intent.getStringExtra("clientKey"));
        return new JSONObject(intent.getStringExtra("request"));
    }

    @Test
    public void onCreateConfiguresTheSdkAndStartsTheTracker() {
        List<String> log = new ArrayList<>();
        // Collects every message logged under the SDK's tag during setup.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DouYinOpenSDK")) log.add(item.msg);
        assertTrue(log.contains("config clientKey=douyin_client_key network=OpenNetworkOkHttpServiceImpl image=PicassoOpenImageServiceImpl"));
        assertTrue(log.contains("tracker started"));
    }

    @Test
    public void queriesFollowTheInstalledAppAndItsVersions() {
        String[] none = {AndroidDouyinShare.isAppInstalled(), AndroidDouyinShare.isAppSupportShare(),
                AndroidDouyinShare.isSupportOpenRecordPage(), AndroidDouyinShare.isAppSupportShareToContacts()};
        // The bridge answers in text: with no app installed each query gives "1", and once the app
        // is installed the supported ones turn to "0".
        assertEquals(List.of("1", "1", "1", "1"), List.of(none));
        assertFalse(AndroidDouyinShare.isSupportApi(2, 1));

        installDouyin(DOUYIN, 4);
        String[] answers = {AndroidDouyinShare.isAppInstalled(), AndroidDouyinShare.isAppSupportShare(),
                AndroidDouyinShare.isShareSupportFileProvider(), AndroidDouyinShare.isAppSupportMixShare(),
                AndroidDouyinShare.isAppSupportShareToPublish(), AndroidDouyinShare.isSupportShareDaily(),
                AndroidDouyinShare.isAppSupportShareToContacts(), AndroidDouyinShare.isSupportOpenRecordPage(),
                AndroidDouyinShare.isAppSupportAuthorization(), AndroidDouyinShare.isSupportSwitchAccount()};
        // daily needs version 5; sign-in also needs Douyin's own signature, which a test app lacks
        assertEquals(List.of("0", "0", "0", "0", "0", "1", "0", "0", "1", "1"), List.of(answers));
        // With version 4 installed, isSupportApi(2, n) holds for n up to 4 and fails at 5.
        assertTrue(AndroidDouyinShare.isSupportApi(2, 4));
        assertFalse(AndroidDouyinShare.isSupportApi(2, 5));
    }

    @Test
    public void shareBuildsTheRequestForTheShareActivity() throws Exception {
        // Version 5 clears every share feature the queries tested, the daily share included.
        installDouyin(DOUYIN, 5);
        File image = new File(app.getFilesDir(), "a.png"), video = new File(app.getFilesDir(), "v.mp4");
        Files.write(image.toPath(), new byte[4]);
        Files.write(video.toPath(), new byte[4]);
        // The content mixes one existing image, one missing image, a video, a sticker, daily
        // colours, music and typed extras, so a single request covers most of the translations
        // checked below.
        JSONObject json = new JSONObject()
                .put("imageArray", new JSONObject().put("ImgPath1", image.getPath()).put("ImgPath2", app.getFilesDir() + "/gone.png"))
                .put("videoArray", new JSONObject().put("VideoPath1", video.getPath()))
                .put("shareToPublish", true).put("shareToType", 1).put("newShare", true)
                .put("shareParam", new JSONObject()
                        .put("TitleObject", new JSONObject().put("title", "T").put("shortTitle", "t"))
                        .put("HashtagTitleMarker", new JSONArray().put(new JSONObject().put("hashtagIndex", 2).put("hashtagName", "game")))
                        .put("stickersData", new JSONObject().put("CustomSticker", new JSONArray().put(new JSONObject()
                                .put("path", image.getPath()).put("startTime", 1).put("endTime", 3)
                                .put("normalizedSizeX", "0.5").put("normalizedSizeY", "0.5").put("scale", "1")
                                .put("rotate", "0").put("offsetX", "0").put("offsetY", "0"))))
                        .put("dailyData", new JSONObject().put("baseColor", "255").put("dailyScale", "2"))
                        .put("privateStatus", "SELF_ONLY").put("downloadType", "FORBID").put("poiId", "p1")
                        .put("musicParamObject", new JSONObject().put("musicIndex", "7").put("musicId", "m1")))
                .put("microAppInfo", true).put("appId", "app1").put("appTitle", "Game")
                .put("hashTagList", new JSONObject().put("hashTag1", "a").put("hashTag2", "b"))
                .put("stateShreId", "s1")
                .put("extrasData", new JSONArray().put(new JSONObject().put("valType", "int").put("key", "n").put("val", "3")));
        AndroidDouyinShare.shareToDouyinWithContent(json.toString());

        shadowOf(Looper.getMainLooper()).idle();
        // Peeking leaves the intent queued for sentRequest, which then removes it.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        // The extras entry with valType int arrives as the int 3 in the extras bundle, not as the
        // string "3".
        assertEquals(3, intent.getBundleExtra("extras").getInt("n"));
        JSONObject request = sentRequest("com.ss.android.ugc.aweme.share.SystemShareActivity");
        assertEquals("com.dalrano.share.DouYinEntryActivity", request.getString("callerLocalEntry"));
        assertTrue(request.getBoolean("shareToPublish"));
        assertEquals(1, request.getInt("shareToType"));
        JSONObject media = request.getJSONObject("mMediaContent").getJSONObject("mMediaObject");
        assertEquals("MixObject", media.getString("kind"));
        // Two paths remain, the existing image and the video; the missing ImgPath2 is dropped, and
        // with both kinds present the object is a MixObject.
        assertEquals(2, media.getJSONArray("mMediaPaths").length());
        // Local files go out as content Uris from the app's file provider, not as plain paths.
        assertTrue(media.getJSONArray("mMediaPaths").getString(0).startsWith("content://com.tencent.fiftyone.yc.fileprovider/"));
        JSONObject param = request.getJSONObject("shareParam");
        assertEquals("T", param.getJSONObject("titleObject").getString("title"));
        assertEquals("game", param.getJSONObject("titleObject").getJSONArray("markers").getJSONObject(0).getString("name"));
        JSONObject sticker = param.getJSONObject("stickersObject").getJSONArray("stickers").getJSONObject(0);
        assertEquals("CustomSticker", sticker.getString("kind"));
        assertTrue(sticker.getString("path").startsWith("content://"));
        // Numbers given as text become ints: baseColor "255" gives 255, and musicIndex "7" gives a
        // start of 7.
        assertEquals(255, param.getInt("shareDailyBGBaseColor"));
        assertEquals("SELF_ONLY", param.getString("privateStatus"));
        assertEquals("FORBID", param.getString("downloadType"));
        assertEquals("p1", param.getString("poiId"));
        assertEquals(7, param.getJSONObject("musicParamObject").getInt("start"));
        assertEquals("app1", request.getJSONObject("mMicroAppInfo").getString("appId"));
        // The hashTag entries become an array in the order given, a then b.
        assertEquals("[\"a\",\"b\"]", request.getJSONArray("mHashTagList").toString());
        assertEquals("s1", request.getString("mState"));
    }

    @Test
    public void contactsAndRecordRequestsGoOnlyWhenSupported() throws Exception {
        // The same payload feeds both calls: microAppObject and htmlObject matter to the contacts
        // share, and hashTagList to the camera request.
        String json = new JSONObject().put("microAppObject", true).put("appId", "app1").put("appPath", "/p")
                .put("htmlObject", new JSONObject().put("http", "https://example.com").put("discription", "d").put("title", "t"))
                .put("stateShreId", "s2").put("hashTagList", new JSONObject().put("hashTag1", "x")).toString();
        AndroidDouyinShare.shareToContactsWithContent(json);
        AndroidDouyinShare.openRecordToDouYin(json);
        shadowOf(Looper.getMainLooper()).idle();
        // With no app installed, neither call starts anything, even after the looper has run.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Version 1 is enough for both the contacts share and the camera page.
        installDouyin(DOUYIN, 1);
        AndroidDouyinShare.shareToContactsWithContent(json);
        JSONObject contact = sentRequest("com.ss.android.ugc.aweme.openshare.ShareToContactsActivity");
        assertEquals("MicroAppObject", contact.getJSONObject("mMediaContent").getJSONObject("mMediaObject").getString("kind"));
        // The payload's http key comes out as html in the request.
        assertEquals("https://example.com", contact.getJSONObject("htmlObject").getString("html"));
        assertEquals("s2", contact.getString("mState"));

        AndroidDouyinShare.openRecordToDouYin(json);
        JSONObject record = sentRequest("com.ss.android.ugc.aweme.opensdk.OpenCameraActivity");
        assertEquals("[\"x\"]", record.getJSONArray("mHashTagList").toString());
    }

    @Test
    public void repliesReachUnityThroughTheEntryActivity() throws Exception {
        // Each reply type pairs with the function name at the same index.
        int[] types = {2, 4, 6, 8, 10};
        String[] names = {"Authorization", "ShareResponse", "ShareToContact", "OpenRecordResponse", "CommonAbility"};
        for (int type : types) {
            // Every reply carries sub-error 20013, but only the share response, type 4, is
            // expected to pass it on; the others report 0.
            Intent reply = new Intent(app, DouYinEntryActivity.class).putExtra("type", type)
                    .putExtra("errorCode", -type).putExtra("errorMsg", "m" + type).putExtra("subErrorCode", 20013);
            // The entry activity finishes within create for each reply.
            assertTrue(Robolectric.buildActivity(DouYinEntryActivity.class, reply).create().get().isFinishing());
        }
        List<String> messages = Unity.messages();
        assertEquals(5, messages.size());
        for (int i = 0; i < 5; i++) {
            // A limit of 3 keeps the third part whole even if the JSON itself contains a bar.
            JSONObject json = new JSONObject(messages.get(i).split("\\|", 3)[2]);
            assertEquals("SDKDouyin", json.getString("CustomScript"));
            assertEquals("OnDouyinSDKCallBack", json.getString("EventFuncName"));
            assertEquals(names[i], json.getString("FuncName"));
            assertEquals(-types[i], json.getInt("ErrorCode"));
            JSONObject sub = new JSONObject(json.getString("SubJson"));
            assertEquals("m" + types[i], sub.getString("errorMessage"));
            assertEquals(types[i] == 4 ? 20013 : 0, sub.getInt("subErrorCode"));
        }
        // An intent without a type yields no Unity message, only an error line in the SDK log,
        // read through WeiboTest's helper.
        Robolectric.buildActivity(DouYinEntryActivity.class, new Intent(app, DouYinEntryActivity.class)).create();
        assertEquals(5, Unity.messages().size());
        assertTrue(WeiboTest.sdkLog().contains("Intent出错"));
    }

    /**
     * Collects c() of each target, keeping the list's order.
     */
    static List<String> names(List<f> targets) {
        List<String> list = new ArrayList<>();
        for (f target : targets) list.add(target.c());
        return list;
    }

    @Test
    public void fListsTargetsAndChecksApiVersions() {
        assertEquals(List.of("douyin", "douyinLite", "dyhts"), names(f.a(app, InvokeStrategy.AUTO)));
        assertEquals(List.of("douyin", "douyinLite", "dyhts"), names(f.a(app, null)));
        assertEquals(List.of("douyinLite", "dyhts"), names(f.a(app, InvokeStrategy.LITE_AND_HOTSOON)));
        assertEquals(List.of(), names(f.a(app, InvokeStrategy.SEARCH_ONLY)));
        assertEquals(List.of(), names(f.a(null, InvokeStrategy.AUTO)));

        f douyin = f.a(app, InvokeStrategy.DOUYIN_ONLY).get(0);
        installDouyin(DOUYIN, 0);
        assertFalse(douyin.a(3, 0));          // raised to the app's floor of 1
        installDouyin(DOUYIN, 8);
        assertTrue(douyin.a(3, 0));
        assertTrue(douyin.a(2, 10008));       // sign-in activity at 8 and the share floor
        assertFalse(douyin.a(2, 10009));      // plain check: 10009 > 8
        assertFalse(douyin.a(1, 1));          // signature check
        assertFalse(douyin.a(6, 1));          // no such API type
        // Reinstalling at version 7 replaces the version-8 package before the same check is
        // repeated.
        installDouyin(DOUYIN, 7);
        assertFalse(douyin.a(2, 10008));

        f lite = f.a(app, InvokeStrategy.LITE_ONLY).get(0);
        assertFalse(lite.a(2, 10003));
        // The lite app is installed with a single activity, named explicitly instead of the
        // default five.
        installDouyin(LITE, 1, "com.ss.android.ugc.aweme.opensdk.share.SystemShareActivity");
        assertTrue(lite.a(2, 10003));
        assertEquals("com.ss.android.ugc.aweme.opensdk.share.SystemShareActivity", lite.c(2));
        assertEquals("com.ss.android.ugc.aweme.openauthorize.AwemeAuthorizedActivity", lite.c(1));
    }

    @Test
    public void picassoLoadsAFileIntoAnImageViewAndReports() throws Exception {
        File png = new File(app.getFilesDir(), "icon.png");
        // ImageIO writes a real 40 by 40 PNG from the plain JVM, which gives Picasso a file it can
        // decode.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
        List<String> results = new ArrayList<>();
        BitmapLoadCallback callback = new BitmapLoadCallback() {
            @Override public void onSuccess() { results.add("ok"); }
            @Override public void onFail(Exception e) { results.add("fail"); }
        };
        ImageView view = new ImageView(activity);
        LoadImageOptions options = new LoadImageOptions();
        options.file = png;
        options.targetWidth = 20;
        options.targetHeight = 10;
        options.bitmapAngle = 4;
        options.corners = 3;
        options.targetView = view;
        options.bitmapLoadCallBack = callback;
        PicassoOpenImageServiceImpl service = new PicassoOpenImageServiceImpl();
        service.loadImage(activity, options);
        // A second request names a file that does not exist, so one of the two callbacks should
        // report failure.
        LoadImageOptions missing = new LoadImageOptions();
        missing.file = new File(app.getFilesDir(), "missing.png");
        missing.targetView = new ImageView(activity);
        missing.bitmapLoadCallBack = callback;
        service.loadImage(activity, missing);
        // Loading runs off the main thread, so the loop sleeps and idles the main looper, for up
        // to 200 rounds, until both callbacks have fired.
        for (int i = 0; i < 200 && results.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // Completion order is not fixed, so the results are sorted in reverse, which puts "ok"
        // before "fail".
        assertEquals(List.of("ok", "fail"), results.stream().sorted(java.util.Comparator.reverseOrder()).collect(java.util.stream.Collectors.toList()));
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The shown bitmap takes the 20 by 10 target size, not the source's 40 by 40.
        assertEquals(20, shown.getWidth());
        assertEquals(10, shown.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, shown.getConfig());
        // With corners at 0, a fresh load into a new view is expected to give a different bitmap
        // object.
        options.corners = 0;
        options.targetView = new ImageView(activity);
        service.loadImage(activity, options);
        for (int i = 0; i < 200 && results.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertNotSame(shown, ((BitmapDrawable) ((ImageView) options.targetView).getDrawable()).getBitmap());
        try {
            // Options with no source throw NullPointerException at the call itself, not through
            // the callback.
            service.loadImage(activity, new LoadImageOptions());
            throw new AssertionError("no source must throw");
        } catch (NullPointerException expected) {
        }
    }
}
