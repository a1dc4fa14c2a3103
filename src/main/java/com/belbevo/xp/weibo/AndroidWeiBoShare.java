/*
 * Wraps the weibobase SDK in static String-based calls: status queries return "0" for true and "1"
 * for false, and actions either forward to weibobase or build a jump URL. Setup is lazy. onInitSdk
 * registers mHandler once, and only when weibobase.isSupportWB() is true. startAuth and
 * shareToWeiboWithContent call it first; shareToWeiboLink and jumpToAppInfo do not. Results
 * arriving through mHandler are tagged with a target script and function name and passed to
 * SdkInterface.SendMessageToUnity. shareToWeiboLink reads one recognised key from a JSON object
 * and opens either an app-scheme URL or a web URL.
 */
package com.belbevo.xp.weibo;

import android.net.Uri;
import android.util.Log;

import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.selvenor.tool.LogTools;
import com.weibo.weibobase;

import org.json.JSONObject;

public class AndroidWeiBoShare {
    private static String LOG_TAG = "WEIBO_SDK_TAG";//log的tag

    /**
     * Becomes true only after weibobase.onInitSdk has run, and nothing in this class sets it back
     * to false.
     */
    private static boolean isInit = false;
    /**
     * Handler given to weibobase.onInitSdk; only JosnCallback forwards data, while Callback
     * ignores its string.
     */
    private static ActionBack mHandler = new ActionBack() {
        @Override
        public void JosnCallback(JSONObject obj) {
            if (obj == null)
                return;
            //发送到unity
            try {
                // The routing keys are added to the object the SDK passed in, so the receiver can
                // dispatch it to SDKWeibo.OnWeiBoSDKCallBack; a failing put or send is logged, not
                // thrown.
                obj.put("CustomScript", "SDKWeibo");
                obj.put("EventFuncName", "OnWeiBoSDKCallBack");

                SdkInterface.SendMessageToUnity(obj);
            } catch (Exception e) {
                Log.e(LOG_TAG, "===WeiBo Callback Error==" + "Exception=" + e);
            }
        }

        @Override
        public void Callback(String dataStr) {
        }
    };

    //初始化函数
    static void onInitSdk() {
        // Repeat calls return here, so the handler is registered once.
        if (isInit) {
            return;
        }

        // When unsupported, isInit stays false, so each later call repeats this check and logs
        // again.
        if (!weibobase.isSupportWB()) {
            LogTools.SendLog("AndroidWeiBoShare =onInitSdk=> no is Support WB");
            return;
        }

        weibobase.onInitSdk(mHandler);

        isInit = true;
        return;
    }

    /**
     * 授权函数
     */
    public static void startAuth(String pType) {
        LogTools.SendLog("AndroidWeiBoShare =startAuth===pType:" + pType);
        onInitSdk();
        // pType must be a decimal integer string, e.g. "2" gives 2; anything else throws
        // NumberFormatException to the caller before weibobase is reached.
        int pid = Integer.parseInt(pType);
        weibobase.startAuth(pid);
    }
    /*
     * 是否支持微博分享函数0：支持，1：不支持
     */
    public static String isSupportWB() {
        // true maps to "0" and false to "1", the same convention used by the two queries below.
        String val = "0";
        if (weibobase.isSupportWB()) {
            val = "0";
        } else {
            val = "1";
        }
        LogTools.SendLog("AndroidWeiBoShare =isSupportWB===Val:" + val);
        return val;
    }
    /*
     * 是否安装微博客户端0：已安装，1：未安装
     */
    public static String isWBAppInstalled() {
        String val = "0";
        if (weibobase.isWBAppInstalled()) {
            val = "0";
        } else {
            val = "1";
        }
        LogTools.SendLog("AndroidWeiBoShare =isWBAppInstalled===Val:" + val);
        return val;
    }

    /**
     * 是否支持 WBApp多图分享功能
     */
    public static String isWBAppSupportMultipleImage() {
        String val = "0";
        if (weibobase.isWBAppSupportMultipleImage()) {
            val = "0";
        } else {
            val = "1";
        }
        LogTools.SendLog("AndroidWeiBoShare =isWBAppSupportMultipleImage===Val:" + val);
        return val;
    }

    // 分享文本，图片，链接函数
    public static void shareToWeiboWithContent(String jsonData) {
        LogTools.SendLog("AndroidWeiBoShare =shareToWeiboWithContent===jsonData:" + jsonData);
        onInitSdk();
        weibobase.shareToWeiboWithContent(jsonData);
    }

    //跳转到对应的app页面
    public static void jumpToAppInfo(String pUrl) {
        // Passes the URL unchanged, with no init or support check.
        weibobase.jumpToAppPage(pUrl);
    }

    //跳转微博的json入口，已安装客户端时用app链接，否则用网页链接
    //目前支持：1.linkToUser 用户主页 2.linkToSingleBlog 单条微博(uid, blogID)
    // 3.shareToWeibo 微博内容 4.commentToWeibo 评论微博 5.linkToSearch 搜索内容
    // 6.linkToTimeLine 微博首页 7.linkToProfile 个人中心 8.linkToArticle 微博文章
    public static void shareToWeiboLink(String jsonData) {
        LogTools.SendLog("AndroidWeiBoShare =shareToWeiboLink===jsonData:" + jsonData);
        // Unsupported devices get no jump and no callback.
        if (!weibobase.isSupportWB()) {
            LogTools.SendLog("AndroidWeiBoShare =shareToWeiboLink===no is Suppor tWB");
            return;
        }
        try {
            String partUrl = "";
            // The app key is placed twice in the suffix, e.g. key "abc" gives
            // "&luicode=10000360&lfid=OP_abc&launchid=10000360-OP_abc".
            String appKey = SdkInterface.GetSdkMap("Weibo_APPKY");
            String staticPlat = String.format("&luicode=10000360&lfid=OP_%s&launchid=10000360-OP_%s", appKey, appKey);
            Boolean isSuppor = weibobase.isWBAppInstalled();
            // Invalid JSON throws into the catch block, so nothing is opened.
            JSONObject objData = new JSONObject(jsonData);

            // Keys are tested in this fixed order and the first match returns, so only the
            // earliest key acts when several are present; an object with none of them does
            // nothing.
            if (objData.has("linkToUser")) {
                String userId = objData.getString("linkToUser");
                String httpUrl = String.format("http://weibo.cn/qr/userinfo?uid=%s", userId);
                String appUrl = String.format("sinaweibo://userinfo?uid=%s", userId);
                if (isSuppor == true) {
                    partUrl = appUrl;
                } else {
                    partUrl = httpUrl;
                }
                partUrl = partUrl + staticPlat;
                jumpToAppInfo(partUrl);
                return;
            }

            if (objData.has("linkToSingleBlog")) {
                JSONObject bjObj = objData.getJSONObject("linkToSingleBlog");
                // An empty object ends quietly; a missing uid or blogID throws JSONException into
                // the catch block.
                if(bjObj.length() <= 0){
                    return;
                }
                String userId = bjObj.getString("uid");
                String blogId = bjObj.getString("blogID");
                String httpUrl = String.format("http://weibo.cn/qr/detail?mblogid=%s&uid=%s", blogId,userId);
                String appUrl = String.format("sinaweibo://detail?mblogid=%s&uid=%s",blogId, userId);
                if (isSuppor == true) {
                    partUrl = appUrl;
                } else {
                    partUrl = httpUrl;
                }
                partUrl = partUrl + staticPlat;
                jumpToAppInfo(partUrl);
                return;
            }

            if (objData.has("shareToWeibo")) {
                // Free text is Uri-encoded so spaces or '&' cannot split the query, e.g. "hi
                // there" becomes "hi%20there".
                String content = Uri.encode(objData.getString("shareToWeibo"));
                String httpUrl = String.format("http://weibo.cn/qr/sendweibo?content=%s", content);
                String appUrl = String.format("sinaweibo://sendweibo?content=%s", content);
                if (isSuppor == true) {
                    partUrl = appUrl;
                } else {
                    partUrl = httpUrl;
                }
                partUrl = partUrl + staticPlat;
                jumpToAppInfo(partUrl);
                return;
            }

            if (objData.has("commentToWeibo")) {
                // The srcid is used as given, without the encoding applied to shareToWeibo and
                // linkToSearch.
                String content = objData.getString("commentToWeibo");
                String httpUrl = String.format("http://weibo.cn/qr/comment?srcid=%s", content);
                String appUrl = String.format("sinaweibo://comment?srcid=%s", content);
                if (isSuppor == true) {
                    partUrl = appUrl;
                } else {
                    partUrl = httpUrl;
                }
                partUrl = partUrl + staticPlat;
                jumpToAppInfo(partUrl);
                return;
            }

            if (objData.has("linkToSearch")) {
                String seachTxt = Uri.encode(objData.getString("linkToSearch"));
                String httpUrl = String.format("http://weibo.cn/qr/searchall?q=%s", seachTxt);
                String appUrl = String.format("sinaweibo://searchall?q=%s", seachTxt);
                if (isSuppor == true) {
                    partUrl = appUrl;
                } else {
                    partUrl = httpUrl;
                }
                partUrl = partUrl + staticPlat;
                jumpToAppInfo(partUrl);
                return;
            }

            // Only the presence of the key matters; its value is never read.
            if (objData.has("linkToTimeLine")) {
                // These base URLs end in '?', so the suffix appended here has no leading '&'.
                String httpUrl = String.format("http://weibo.cn/qr/gotohome?");
                String appUrl = String.format("sinaweibo://gotohome?");
                if (isSuppor == true) {
                    partUrl = appUrl;
                } else {
                    partUrl = httpUrl;
                }
                partUrl = partUrl + String.format("luicode=10000360&lfid=OP_%s&launchid=10000360-OP_%s", appKey, appKey);
                jumpToAppInfo(partUrl);
                return;
            }

            if (objData.has("linkToProfile")) {
                // As with linkToTimeLine, only the key's presence is used.
                String httpUrl = String.format("http://weibo.cn/qr/myprofile?");
                String appUrl = String.format("sinaweibo://myprofile?");
                if (isSuppor == true) {
                    partUrl = appUrl;
                } else {
                    partUrl = httpUrl;
                }
                partUrl = partUrl + String.format("luicode=10000360&lfid=OP_%s&launchid=10000360-OP_%s", appKey, appKey);
                jumpToAppInfo(partUrl);
                return;
            }

            if (objData.has("linkToArticle")) {
                String articleId = objData.getString("linkToArticle");
                // The article id follows the fixed "1022:" prefix inside object_id, e.g. "55"
                // gives object_id=1022:55.
                String httpUrl = String.format("http://weibo.cn/qr/article?object_id=1022:%s", articleId);
                String appUrl = String.format("sinaweibo://article?object_id=1022:%s", articleId);
                if (isSuppor == true) {
                    partUrl = appUrl;
                } else {
                    partUrl = httpUrl;
                }
                partUrl = partUrl + staticPlat;
                jumpToAppInfo(partUrl);
                return;
            }

        } catch (Exception exp) {
            // JSON errors are only logged; the caller receives no result.
            Log.e(LOG_TAG, "===WeiBo shareToWeiboLink Error==" + "Exception=" + exp);
        }
    }


}
