/*
 * Tests the Weibo bridge in AndroidWeiBoShare against a MainUnityActivity that is built after the
 * weibo plugin is registered. App presence is faked by installing or removing a package in the
 * shadow package manager. Results come back as Unity log lines, parsed by weiboMessages, and as
 * activity starts recorded on the shadow activity. Across every test the query methods return "0"
 * for yes and "1" for no.
 */
package com.belbevo.xp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belbevo.xp.weibo.AndroidWeiBoShare;
import com.selvenor.base.SdkInterface;
import com.weibo.weiboappbase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

    MainUnityActivity activity;

    @Before
    public void start() {
        // The plugin is registered before the activity is built so that its startup runs during
        // setup, which produces the init logs the first test checks.
        MainUnityActivity.loadPluginByStatic("com.weibo.weibobase");
        activity = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
    }

    static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The Weibo messages Unity got, as JSON. */
    static List<JSONObject> weiboMessages() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String message : Unity.messages()) {
            // The payload is the third pipe-separated field, and every message must carry the
            // Weibo script and event names.
            JSONObject json = new JSONObject(message.split("\\|", 3)[2]);
            assertEquals("SDKWeibo", json.getString("CustomScript"));
            assertEquals("OnWeiBoSDKCallBack", json.getString("EventFuncName"));
            list.add(json);
        }
        return list;
    }

    /**
     * Returns the messages logged under the SDKLog tag, where the plugins write their init
     * results.
     */
    static List<String> sdkLog() {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKLog")) list.add(item.msg);
        return list;
    }

    @Test
    public void appStartRegistersWithConfigAndEmptyKeyFails() {
        assertTrue(sdkLog().contains("weiboappbase ==> Weibo_APPKY=weibo_app_key| Weibo_REDIRECT_URL="
                + "https://api.weibo.com/oauth2/default.html | Weibo_SCOPE=all"));
        assertTrue(sdkLog().contains("weiboappbase ==> onInitSuccess"));
        // The map is cleared before the empty key is added, so the key is the only entry. OnCreate
        // is then rerun directly to reach the failure log.
        SdkInterface.ClearSdkMap();
        SdkInterface.AddSdkMap("Weibo_APPKY", "");
        new weiboappbase().OnCreate(RuntimeEnvironment.getApplication());
        assertTrue(sdkLog().contains("weiboappbase ==> onInitFailure"));
    }

    @Test
    public void queriesFollowTheInstalledApp() {
        // Support is reported as "0" even with no app installed, while the install and multi-image
        // checks change only once the package exists.
        assertEquals("0", AndroidWeiBoShare.isSupportWB());
        assertEquals("1", AndroidWeiBoShare.isWBAppInstalled());
        assertEquals("1", AndroidWeiBoShare.isWBAppSupportMultipleImage());
        installApp("com.sina.weibo");
        assertEquals("0", AndroidWeiBoShare.isWBAppInstalled());
        assertEquals("0", AndroidWeiBoShare.isWBAppSupportMultipleImage());
    }

    @Test
    public void signInResultsReachUnity() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // Without the client app, sign-in opens a web view for a result, with the app key passed
        // as client_id. A cancel there becomes ErrorCode 2.
        AndroidWeiBoShare.startAuth("1");
        ShadowActivity.IntentForResult web = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, web.intent.getAction());
        assertEquals("weibo_app_key", web.intent.getData().getQueryParameter("client_id"));
        shadow.receiveResult(web.intent, Activity.RESULT_CANCELED, null);

        installApp("com.sina.weibo");
        // With the app installed, "2" targets the client's component and passes the key as the
        // appKey extra. In the next step "3" still opens the web page, so the argument also picks
        // the route.
        AndroidWeiBoShare.startAuth("2");
        ShadowActivity.IntentForResult client = shadow.getNextStartedActivityForResult();
        assertEquals("com.sina.weibo", client.intent.getComponent().getPackageName());
        assertEquals("weibo_app_key", client.intent.getStringExtra("appKey"));
        // On success the uid and access_token extras become uid and token in SubJson, with
        // ErrorCode 0.
        shadow.receiveResult(client.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "u1").putExtra("access_token", "t1"));

        AndroidWeiBoShare.startAuth("3");
        web = shadow.getNextStartedActivityForResult();
        assertEquals("https", web.intent.getData().getScheme());
        // An error result gives ErrorCode 1, and the error_code extra is passed on as
        // suberrorCode.
        shadow.receiveResult(web.intent, Activity.RESULT_OK, new Intent().putExtra("error", "denied").putExtra("error_code", 21330));

        List<JSONObject> messages = weiboMessages();
        assertEquals(3, messages.size());
        for (JSONObject m : messages) assertEquals("weiboAccessToken", m.getString("FuncName"));
        assertEquals(2, messages.get(0).getInt("ErrorCode"));
        assertEquals(0, messages.get(1).getInt("ErrorCode"));
        JSONObject token = new JSONObject(messages.get(1).getString("SubJson"));
        assertEquals("u1", token.getString("uid"));
        assertEquals("t1", token.getString("token"));
        assertEquals(1, messages.get(2).getInt("ErrorCode"));
        assertEquals(21330, new JSONObject(messages.get(2).getString("SubJson")).getInt("suberrorCode"));
    }

    @Test
    public void shareBuildsTheMessageAndItsResultReachesUnity() throws Exception {
        installApp("com.sina.weibo");
        File image = new File(activity.getFilesDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // imageArray holds one real file and one missing path, and the video file is never
        // created. The asserts below show what survives.
        JSONObject json = new JSONObject()
                .put("txtContent", "hello")
                .put("imagePath", image.getPath())
                .put("webPage", new JSONObject().put("weburl", "https://example.com/p").put("webtitle", "T"))
                .put("imageArray", new JSONObject().put("ImgPath1", image.getPath()).put("ImgPath2", "/missing.png"))
                .put("videoPath", new File(activity.getFilesDir(), "v/clip.mp4").getPath())
                .put("superTopic", new JSONObject().put("superTopicName", "topic").put("sectionName", "s")
                        .put("extraDic", new JSONObject().put("k", "v")));
        ShadowActivity shadow = shadowOf(activity);
        AndroidWeiBoShare.shareToWeiboWithContent(json.toString());
        // The request is peeked, not taken, so that the loop's first take gets this same request.
        Intent sent = shadow.peekNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals("hello", sent.getStringExtra("_weibo_message_text"));
        assertTrue(sent.getByteArrayExtra("_weibo_message_image").length > 0);
        assertEquals("https://example.com/p", sent.getStringExtra("_weibo_message_web_url"));
        assertEquals("T", sent.getStringExtra("_weibo_message_web_title"));
        assertTrue(sent.getByteArrayExtra("_weibo_message_web_thumb").length > 0);
        ArrayList<Uri> images = sent.getParcelableArrayListExtra("_weibo_message_multi_image");
        // Only the existing image becomes a Uri. It goes through the app's file provider rather
        // than as a file path.
        assertEquals(1, images.size());
        assertEquals("com.tencent.fiftyone.yc.fileprovider", images.get(0).getAuthority());
        // The video Uri is built even though the file does not exist.
        assertTrue(((Uri) sent.getParcelableExtra("_weibo_message_video")).getPath().endsWith("v/clip.mp4"));
        assertEquals("topic", sent.getStringExtra("_weibo_message_super_group"));
        // extraDic is forwarded as its JSON text.
        assertEquals("{\"k\":\"v\"}", sent.getStringExtra("_weibo_message_super_group_ext"));

        // Each pass answers the pending request and then shares again, so the next pass has a
        // request to take. The codes 0, 2, 1 come back as ErrorCode 0, 1, 2, so response 2 maps to
        // 1 and response 1 maps to 2.
        for (int code : new int[]{0, 2, 1}) {
            Intent request = shadow.getNextStartedActivityForResult().intent;
            shadow.receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", code));
            AndroidWeiBoShare.shareToWeiboWithContent("{\"txtContent\":\"again\"}");
        }
        List<JSONObject> messages = weiboMessages();
        assertEquals(3, messages.size());
        assertEquals("weiboShare", messages.get(0).getString("FuncName"));
        assertEquals(0, messages.get(0).getInt("ErrorCode"));
        assertEquals(1, messages.get(1).getInt("ErrorCode"));
        assertEquals(2, messages.get(2).getInt("ErrorCode"));
    }

    @Test
    public void linksOpenTheAppOrWebPage() {
        installApp("com.sina.weibo");
        // Every link ends with this query, built from the configured app key.
        String suffix = "luicode=10000360&lfid=OP_weibo_app_key&launchid=10000360-OP_weibo_app_key";
        // Text is percent-encoded with %20 for spaces: "hi & #1" becomes hi%20%26%20%231. The
        // empty-valued targets carry only the suffix, and article ids get a 1022: prefix.
        String[][] cases = {
                {"{\"linkToUser\":\"42\"}", "sinaweibo://userinfo?uid=42&" + suffix},
                {"{\"linkToSingleBlog\":{\"uid\":\"42\",\"blogID\":\"b7\"}}", "sinaweibo://detail?mblogid=b7&uid=42&" + suffix},
                {"{\"shareToWeibo\":\"hi & #1\"}", "sinaweibo://sendweibo?content=hi%20%26%20%231&" + suffix},
                {"{\"commentToWeibo\":\"c1\"}", "sinaweibo://comment?srcid=c1&" + suffix},
                {"{\"linkToSearch\":\"游戏\"}", "sinaweibo://searchall?q=%E6%B8%B8%E6%88%8F&" + suffix},
                {"{\"linkToTimeLine\":\"\"}", "sinaweibo://gotohome?" + suffix},
                {"{\"linkToProfile\":\"\"}", "sinaweibo://myprofile?" + suffix},
                {"{\"linkToArticle\":\"a9\"}", "sinaweibo://article?object_id=1022:a9&" + suffix},
        };
        for (String[] c : cases) {
            AndroidWeiBoShare.shareToWeiboLink(c[0]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(c[1], intent.getDataString());
        }
        // A blog link without uid or blogID and a string that is not JSON both start nothing.
        AndroidWeiBoShare.shareToWeiboLink("{\"linkToSingleBlog\":{}}");
        AndroidWeiBoShare.shareToWeiboLink("not json");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the app is removed, the same user link falls back to an http web address with the
        // same query.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.sina.weibo");
        AndroidWeiBoShare.shareToWeiboLink("{\"linkToUser\":\"42\"}");
        assertEquals("http://weibo.cn/qr/userinfo?uid=42&" + suffix, shadowOf(activity).getNextStartedActivity().getDataString());
        // jumpToAppInfo opens the given address as it is.
        AndroidWeiBoShare.jumpToAppInfo("https://weibo.com/u/42");
        assertEquals("https://weibo.com/u/42", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
