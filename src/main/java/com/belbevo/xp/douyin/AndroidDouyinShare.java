/*
 * Bridges caller requests to the douyinbase share SDK. Every public method first calls onInitSdk,
 * which registers the shared mHandler with the SDK once, and then forwards the call. Capability
 * checks return strings, "0" for true and "1" for false, so callers must read "0" as success.
 * Asynchronous SDK results come back through mHandler, which adds routing fields to the JSON and
 * passes it on through SdkInterface.SendMessageToUnity.
 */
package com.belbevo.xp.douyin;

import android.util.Log;

import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.dalrano.douyinbase;

import org.json.JSONObject;

public class AndroidDouyinShare {


    private static String LOG_TAG = "DOUYIN_SDK_TAG";

    /**
     * 初始化
     */
    private static boolean isInit = false;

    /**
     * Single handler registered with the SDK at initialisation. Every JSON result gets
     * CustomScript and EventFuncName so the receiving side can route it to
     * SDKDouyin.OnDouyinSDKCallBack. Null results are dropped, and plain-string results are
     * ignored.
     */
    private static ActionBack mHandler = new ActionBack() {
        @Override
        public void JosnCallback(JSONObject callback) {
            if(callback == null) return;
            try {
                // JSONObject.put can throw JSONException; the catch only logs it, and the message
                // is not sent.
                callback.put("CustomScript", "SDKDouyin");
                callback.put("EventFuncName", "OnDouyinSDKCallBack");
                SdkInterface.SendMessageToUnity(callback);
            } catch (Exception ex) {
                Log.e(LOG_TAG, "===Douyin Callback Error==Exception=" + ex);
            }
        }

        @Override
        public void Callback(String msg) {

        }
    };

    /**
     * Every public method calls this first, so callers need no separate initialisation step.
     */
    static void onInitSdk() {
        if (isInit) return;
        douyinbase.onInitSdk(mHandler);
        isInit = true;
    }


    /**
     * 检查抖音APP是否支持分享视频和图片混合结构
     */
    public static String isAppSupportMixShare() {
        onInitSdk();
        // true maps to "0" and false to "1"; the same mapping is used by every String-returning
        // check in this class.
        return douyinbase.isAppSupportMixShare() == true ? "0" : "1";
    }

    /**
     * 检查抖音app是否支持分享到抖音发布视频或图片
     */
    public static String isAppSupportShareToPublish() {
        onInitSdk();
        return douyinbase.isAppSupportShareToPublish() == true ? "0" : "1";
    }

    /**
     * 判断是否支持分享到日常
     */
    public static String isSupportShareDaily() {
        onInitSdk();
        return douyinbase.isSupportShareDaily() == true ? "0" : "1";
    }

    /**
     * 检查抖音APP是否支持某版本的OpenApi
     */
    public static boolean isSupportApi(int apiType, int apiVersion) {
        // Unlike the other checks, this returns the SDK's boolean unchanged rather than a "0"/"1"
        // string.
        onInitSdk();
        return douyinbase.isSupportApi(apiType, apiVersion);
    }

    /**
     * 检查宿主App的分享是否使用Android7.0兼容的FileProvider
     */
    public static String isShareSupportFileProvider() {
        onInitSdk();
        return douyinbase.isShareSupportFileProvider() == true ? "0" : "1";
    }

    /**
     * 检查抖音APP是否支持授权
     */
    public static String isAppSupportAuthorization() {
        onInitSdk();
        return douyinbase.isAppSupportAuthorization() == true ? "0" : "1";
    }

    /**
     * 检查抖音APP是否支持分享
     */
    public static String isAppSupportShare() {
        onInitSdk();
        return douyinbase.isAppSupportShare() == true ? "0" : "1";
    }

    /**
     * 抖音是否安装
     */
    public static String isAppInstalled() {
        onInitSdk();
        return douyinbase.isAppInstalled() == true ? "0" : "1";
    }

    /**
     * 检查抖音APP是否支持分享到联系人
     */
    public static String isAppSupportShareToContacts() {
        onInitSdk();
        return douyinbase.isAppSupportShareToContacts() == true ? "0" : "1";
    }

    /**
     * 判断是否支持打开录制页
     */
    public static String isSupportOpenRecordPage() {
        onInitSdk();
        return douyinbase.isSupportOpenRecordPage() == true ? "0" : "1";
    }

    /**
     * 判断是否支持切换账号
     */
    public static String isSupportSwitchAccount() {
        onInitSdk();
        return douyinbase.isSupportSwitchAccount() == true ? "0" : "1";
    }

    /**
     * 分享到抖音
     */
    public static void shareToDouyinWithContent(String msg) {
        // Logs the full payload before initialisation and before forwarding it unchanged to the
        // SDK.
        Log.i(LOG_TAG, "===shareToDouyinWithContent=" + msg);
        onInitSdk();
        douyinbase.shareToDouyinWithContent(msg);
    }

    /**
     * 分享到联系人
     */
    public static void shareToContactsWithContent(String msg) {
        Log.i(LOG_TAG, "===shareToContactsWithContent=" + msg);
        onInitSdk();
        douyinbase.shareToContactsWithContent(msg);
    }

    /**
     * 分享到拍摄录制页面
     */
    public static void openRecordToDouYin(String msg) {

        onInitSdk();
        douyinbase.openRecordToDouYin(msg);

    }


}
