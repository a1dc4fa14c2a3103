/*
 * Bridges the Weibo SDK to a host that receives every result as JSON through an ActionBack.
 * OnCreate stores the activity and context in static fields and, on API 22+, creates the shared
 * IWBAPI that the static methods use, so it must run before them. A share rebuilds a static
 * WeiboMultiMessage from a JSON string through a fixed chain of setters and then sends it. Results
 * from mHandler (auth) and from this class (share) reach WeiboFuncCallBack with code 0 success, 1
 * error, 2 cancel, once OnActivityResult is forwarded.
 */
package com.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selvenor.base.SDKBase;
import com.selvenor.defind.ActionBack;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.SuperGroupObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class weibobase extends SDKBase implements WbShareCallback {
    /**
     * Static, so every static method sees the values from the latest OnCreate, and each new
     * instance's OnCreate overwrites them.
     */
    private static Context context;
    private static Activity activity;
    /**
     * Set by onInitSdk. While it is null, results are still built but dropped.
     */
    static ActionBack mWeiboFunc;
    private static String LOG_TAG = "WEIBO_SDK_TAG";

    /**
     * IWBAPI 是第三方应用和微博通信的openapi接口
     */
    private static IWBAPI mWBAPI;

    @Override
    public void OnCreate(Context context) {
        // Captured before the API check, but mWBAPI is created only on API 22 and above and stays
        // null below.
        activity = this.GetCurrentActivity();
        this.context = context;

        if (!isSupportWB()) {
            return;
        }

        mWBAPI = WBAPIFactory.createWBAPI(context);
    }

    /**
     * Wraps a result as {FuncName, ErrorCode, ErrorMsg, SubJson}, where SubJson is itself a JSON
     * string or empty. JSON errors are logged, not rethrown.
     */
    private static void WeiboFuncCallBack(String FuncName, int ErrorCode, String ErrorMsg,
            String SubJson) {
        try {
            JSONObject jjData = new JSONObject();
            jjData.put("FuncName", FuncName);
            jjData.put("ErrorCode", ErrorCode);
            jjData.put("ErrorMsg", ErrorMsg);
            jjData.put("SubJson", SubJson);
            if (mWeiboFunc != null) {

                mWeiboFunc.JosnCallback(jjData);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "微博回调参数报错 GetAccessToken error" + e.toString());
        }
    }

    private static void SendWeiBoMsg() {
        // Sends the message built by the latest shareToWeiboWithContent call, whose fields the
        // setters left partly unset.
        mWBAPI.shareMessage(activity, shareMessage, isWBAppInstalled());
    }

    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isSupportWB()) {
            return;
        }

        // Both checks run on every result. A share result calls back into this instance's
        // onComplete, onError or onCancel; an auth result reaches mHandler.
        if (mWBAPI.isAuthorizeResult(requestCode, resultCode, data)) {
            mWBAPI.authorizeCallback(activity, requestCode, resultCode, data);
        }
        if (mWBAPI.isShareResult(requestCode, resultCode, data)) {
            mWBAPI.doResultIntent(data, this);
        }

    }

    /**
     * Must be called before any auth or share, or their results reach no one.
     */
    public static void onInitSdk(ActionBack mWeiboCallback) {
        mWeiboFunc = mWeiboCallback;

    }

    /**
     * One listener shared by all startAuth calls. Success returns {uid, token} as SubJson with
     * code 0, cancel returns code 2 with empty SubJson, and an error returns code 1 with the SDK's
     * code, message and detail.
     */
    private static WbAuthListener mHandler = new WbAuthListener() {

        @Override
        public void onComplete(Oauth2AccessToken oauth2AccessToken) {
            try {
                JSONObject jjData = new JSONObject();
                jjData.put("uid", oauth2AccessToken.getUid());
                jjData.put("token", oauth2AccessToken.getAccessToken());
                WeiboFuncCallBack("weiboAccessToken", 0, "微博授权成功", jjData.toString());

            } catch (Exception e) {
                Log.e(LOG_TAG, "微博授权出错" + e.toString());
            }

        }

        @Override
        public void onCancel() {
            WeiboFuncCallBack("weiboAccessToken", 2, "微博授权取消", "");

        }

        @Override
        public void onError(UiError uiError) {
            try {
                JSONObject jjData = new JSONObject();
                jjData.put("suberrorCode", uiError.errorCode);
                jjData.put("errorMessage", uiError.errorMessage);
                jjData.put("errorDetail", uiError.errorDetail);
                WeiboFuncCallBack("weiboAccessToken", 1, "微博授权出错", jjData.toString());

            } catch (Exception e) {
                Log.e(LOG_TAG, "微博授权出错" + e.toString());
            }

        }
    };

    /**
     * True from API 22 (LOLLIPOP_MR1) upward, the same cut-off OnCreate uses before creating
     * mWBAPI.
     */
    public static boolean isSupportWB() {
        boolean isOk = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            isOk = true;
        }
        return isOk;
    }

    public static boolean isWBAppInstalled() {
        // Depends on mWBAPI, which exists only after OnCreate ran on API 22+.
        return mWBAPI.isWBAppInstalled();
    }

    public static boolean isWBAppSupportMultipleImage() {
        // Returns false below API 22 without touching mWBAPI.
        if (!isSupportWB()) {
            return false;
        }
        return mWBAPI.isWBAppSupportMultipleImage();
    }

    public static void jumpToAppPage(String downurl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse(downurl);
        intent.setData(uri);
        // Uses the context stored by OnCreate and lets any app that handles the URI, such as a
        // browser, open it.
        context.startActivity(intent);
    }

    private static Bitmap getBitMapforPath(String mPath) {
        File mfile = new File(mPath);
        if (mfile.exists()) {
            // BitmapFactory returns null for a file it cannot decode, so callers get null for both
            // missing and unreadable files.
            Bitmap bitmap = BitmapFactory.decodeFile(mfile.getAbsolutePath());
            return bitmap;
        } else {
            return null;
        }

    }

    private static void SetShareTxt(JSONObject content) {
        try {
            // A text object is always attached, with empty text when txtContent is absent.
            String txtContent = "";
            if (content.has("txtContent")) {
                txtContent = content.getString("txtContent");
            }
            TextObject txtObject = new TextObject();
            txtObject.text = txtContent;
            shareMessage.textObject = txtObject;
        } catch (Exception e) {
            Log.e(LOG_TAG, "SetShareTxt:Error ", e);
        }
    }

    private static void SetShareImage(JSONObject content) {
        try {
            String imagepath = "";
            if (content.has("imagePath")) {
                imagepath = content.getString("imagePath");
            }
            // With no path, or a path that does not decode, imageObject stays unset.
            if (TextUtils.isEmpty(imagepath)) {

                return;

            }
            Bitmap bitmap = getBitMapforPath(imagepath);
            if (bitmap != null) {
                ImageObject imageObject = new ImageObject();
                imageObject.setImageData(bitmap);
                shareMessage.imageObject = imageObject;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "SetShareImage:Error ", e);
        }
    }

    /**
     * Static so the helpers can fill it without passing it around. Each share replaces it with a
     * new message.
     */
    private static WeiboMultiMessage shareMessage;
    /**
     * "imageArray":{ "ImgPath1":"路径", "ImgPath2":"路径", "ImgPath3":"路径",
     * "ImgPath4":"路径" }, "superTopic":{ "superTopicName":"超话随便",
     * "sectionName":"随便的", "extraDic":{ "key1":"val1", "key2":"val2" } },
     * "videoPath":"video/record.mp4", "webPage" { "weburl": "https://www.baidu.com",
     * "webtitle": "我是网页标题", "webdescription": "我是网页描述", "webdefaultText": "我是默认汉字",
     * "webidentify": "", "webthumb": "分享的路径" } }
     */

    private static void SetShareWeb(JSONObject content) {
        try {
            // A webpage card is attached only when webPage exists, is non-empty and has a
            // non-empty weburl.
            if (!content.has("webPage")) {

                return;

            }
            JSONObject webObject = content.getJSONObject("webPage");
            if (webObject.length() <= 0) {
                return;
            }
            String weburl = "";
            // A random UUID is the default identify. A present webidentify replaces it, even when
            // empty.
            String webID = UUID.randomUUID().toString();
            if (webObject.has("weburl")) {
                weburl = webObject.getString("weburl");
            }
            if (TextUtils.isEmpty(weburl)) {

                return;

            }

            String webTitle = "";
            if (webObject.has("webtitle")) {
                webTitle = webObject.getString("webtitle");
            }
            String webDescription = "";
            if (webObject.has("webdescription")) {
                webDescription = webObject.getString("webdescription");
            }
            String webdefaultText = "";
            if (webObject.has("webdefaultText")) {
                webdefaultText = webObject.getString("webdefaultText");
            }
            String webthumb = "";
            if (webObject.has("webidentify")) {
                webID = webObject.getString("webidentify");
            }
            Bitmap mWebBitmap = null;
            if (webObject.has("webthumb")) {
                webthumb = webObject.getString("webthumb");
            }
            if (!TextUtils.isEmpty(webthumb)) {
                mWebBitmap = getBitMapforPath(webthumb);
            }
            // Falls back to the bundled ic_sharelogo drawable when webthumb is missing or
            // undecodable, so the card always gets a thumbnail.
            if (mWebBitmap == null) {
                mWebBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_sharelogo);
            }
            WebpageObject webpage = new WebpageObject();
            webpage.identify = webID;
            webpage.title = webTitle;
            webpage.description = webDescription;

            ByteArrayOutputStream stream = null;
            try {
                stream = new ByteArrayOutputStream();
                // Encoded as JPEG at quality 85. If this fails, thumbData stays unset but the card
                // is still attached.
                mWebBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                webpage.thumbData = stream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 设置 mediaObject 对象要分享的网页
            webpage.actionUrl = weburl;
            webpage.defaultText = webdefaultText;

            shareMessage.mediaObject = webpage;
        } catch (Exception e) {
            Log.e(LOG_TAG, "SetShareWeb:Error ", e);
        }
    }

    private static void ShareMultiImage(JSONObject content) {
        try {
            if (!content.has("imageArray")) {

                return;
            }

            JSONObject imgeArray = content.getJSONObject("imageArray");
            if (imgeArray.length() <= 0) {
                return;
            }

            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            // Probes ImgPath1 up to ImgPathN, where N is the number of keys, so a gap shortens the
            // scan: with keys ImgPath1 and ImgPath3, N is 2 and only ImgPath1 is read.
            for (int i = 1; i <= imgeArray.length(); i++) {
                if (imgeArray.has("ImgPath" + i) == false) {
                    continue;
                }
                String webthumb = imgeArray.getString("ImgPath" + i);
                File mfile = new File(webthumb);
                if (mfile.exists()) {
                    // From API 24, files go to another app as content URIs under the package's
                    // .fileprovider authority; older versions use file URIs. Paths that do not
                    // exist are skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        String packageName = context.getPackageName();
                        String authority = packageName + ".fileprovider";
                        imageUris.add(FileProvider.getUriForFile(context, authority, mfile));

                    } else {
                        imageUris.add(Uri.fromFile(mfile));
                    }
                }
            }

            // If no listed file exists, multiImageObject stays unset.
            if (imageUris.size() <= 0) {
                return;
            }
            MultiImageObject picsObject = new MultiImageObject();
            picsObject.imageList = imageUris;
            shareMessage.multiImageObject = picsObject;
        } catch (Exception e) {
            Log.e(LOG_TAG, "ShareMultiImage:Error ", e);
        }
    }

    private static void ShareVideo(JSONObject content) {
        try {
            String videoPath = "";
            if (content.has("videoPath")) {
                videoPath = content.getString("videoPath");
            }
            if (TextUtils.isEmpty(videoPath)) {

                return;

            }
            VideoSourceObject videoObject = new VideoSourceObject();
            File mfile = new File(videoPath);
            // The video file's existence is not checked. On API 24+ a missing parent directory is
            // created before the content URI is built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (mfile.getParentFile().exists() == false) {
                    mfile.getParentFile().mkdir();
                }
                String packageName = context.getPackageName();
                String authority = packageName + ".fileprovider";
                videoObject.videoPath = FileProvider.getUriForFile(context, authority, mfile);
            } else {
                videoObject.videoPath = Uri.fromFile(mfile);
            }
            // 设置视频本地地址

            shareMessage.videoSourceObject = videoObject;

        } catch (Exception e) {
            Log.e(LOG_TAG, "ShareVideo:Error ", e);
        }
    }

    private static void SetSuperGroup(JSONObject content) {
        try {
            if (!content.has("superTopic")) {

                return;
            }
            JSONObject topicObject = content.getJSONObject("superTopic");
            if (topicObject.length() <= 0) {
                return;
            }
            String superTopicName = "";
            String sectionName = "";
            String extraDic = "";
            if (topicObject.has("superTopicName")) {
                superTopicName = topicObject.getString("superTopicName");
            }

            if (topicObject.has("sectionName")) {
                sectionName = topicObject.getString("sectionName");
            }
            // extraDic is stored as its JSON text only when it has entries, so an empty object
            // leaves sgExtParam unset.
            if (topicObject.has("extraDic")) {
                JSONObject stringObject = topicObject.getJSONObject("extraDic");
                if (stringObject.length() > 0) {
                    extraDic = stringObject.toString();
                }
            }

            SuperGroupObject superGroupObject = new SuperGroupObject();
            superGroupObject.sgName = superTopicName;
            superGroupObject.secName = sectionName;
            if (!TextUtils.isEmpty(extraDic)) {
                superGroupObject.sgExtParam = extraDic;
            }
            shareMessage.superGroupObject = superGroupObject;

        } catch (Exception e) {
            Log.e(LOG_TAG, "SetSuperGroup:Error ", e);
        }
    }

    public static void startAuth(Integer type) {
        try {
            // Type 2 uses the client flow, 3 the web flow, and 1 or any other value the default
            // authorize. A null type fails when unboxed and is caught and logged.
            if (type == 1) {
                mWBAPI.authorize(activity, mHandler);
            } else if (type == 2) {
                mWBAPI.authorizeClient(activity, mHandler);
            } else if (type == 3) {
                mWBAPI.authorizeWeb(activity, mHandler);
            } else {
                mWBAPI.authorize(activity, mHandler);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "startAuth:Error ", e);
        }

    }

    // 进行分享
    public static void shareToWeiboWithContent(String content) {
        // Below API 22 nothing is sent and no callback fires.
        if (!isSupportWB()) {
            return;
        }

        try {
            // A fresh message each time keeps parts of an earlier share from carrying over. Each
            // setter catches its own errors, so a bad part is skipped; only a JSON parse or send
            // failure reaches the outer catch and reports code 1.
            shareMessage = new WeiboMultiMessage();
            JSONObject paramJson = new JSONObject(content);
            SetShareTxt(paramJson);
            SetShareImage(paramJson);
            SetShareWeb(paramJson);
            ShareMultiImage(paramJson);
            ShareVideo(paramJson);
            SetSuperGroup(paramJson);
            //发送分享
            SendWeiBoMsg();

        } catch (Exception e) {
            Log.e(LOG_TAG, "shareToWeiboWithContent:Error ", e);
            WeiboFuncCallBack("weiboShare", 1, "分享失败", "");
        }
    }

    @Override
    public void onComplete() {
        // Reached through doResultIntent in OnActivityResult, which supplies this instance as the
        // share callback.
        WeiboFuncCallBack("weiboShare", 0, "分享成功", "");

    }

    @Override
    public void onError(UiError uiError) {
        try {
            JSONObject jjData = new JSONObject();
            jjData.put("suberrorCode", uiError.errorCode);
            jjData.put("errorMessage", uiError.errorMessage);
            jjData.put("errorDetail", uiError.errorDetail);
            // SubJson carries the SDK's error code, message and detail, the same shape the auth
            // error uses.
            WeiboFuncCallBack("weiboShare", 1, "分享失败", jjData.toString());

        } catch (Exception e) {
            Log.e(LOG_TAG, "微博授权出错" + e.toString());
        }

    }

    @Override
    public void onCancel() {

        // Cancel reports code 2 with empty SubJson, matching the auth cancel.
        WeiboFuncCallBack("weiboShare", 2, "分享取消", "");
    }

}
