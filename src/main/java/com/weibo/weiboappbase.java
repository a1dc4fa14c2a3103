/*
 * Starts the Weibo SDK at application level. OnCreate stores the context and calls initSdk. Below
 * API 22 initSdk does nothing; otherwise it reads the app key, redirect URL and scope from
 * SdkInterface's map, logs them, builds an AuthInfo and registers the app with a newly created
 * IWBAPI. The registration outcome is only logged.
 */
package com.weibo;

import android.content.Context;
import android.os.Build;

import com.selvenor.base.SDKAppBase;
import com.selvenor.base.SdkInterface;
import com.selvenor.tool.LogTools;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class weiboappbase extends SDKAppBase {
    private Context tContext;

    /**
     * IWBAPI 是第三方应用和微博通信的openapi接口
     */
    private IWBAPI mWBAPI;

    @Override
    public void OnCreate(Context context) {
        this.tContext = context;
        initSdk();
    }

    private void initSdk() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }

        // Each key is passed to SetSdkMapData before GetSdkMap reads it back, and both steps use
        // the same key strings, including "Weibo_APPKY".
        SdkInterface.SetSdkMapData("Weibo_APPKY");
        SdkInterface.SetSdkMapData("Weibo_REDIRECT_URL");
        SdkInterface.SetSdkMapData("Weibo_SCOPE");

        String appKey = SdkInterface.GetSdkMap("Weibo_APPKY");
        String redirectUrl = SdkInterface.GetSdkMap("Weibo_REDIRECT_URL");
        String scope = SdkInterface.GetSdkMap("Weibo_SCOPE");

        LogTools.SendLog("weiboappbase ==> Weibo_APPKY=" + appKey + "| Weibo_REDIRECT_URL="
                + redirectUrl + " | Weibo_SCOPE=" + scope);

        AuthInfo config = new AuthInfo(tContext, appKey, redirectUrl, scope);

        mWBAPI = WBAPIFactory.createWBAPI(tContext);
        // 注册应用到新浪微博客户端
        mWBAPI.registerApp(tContext, config, new SdkListener() {
            @Override
            public void onInitSuccess() {
                LogTools.SendLog("weiboappbase ==> onInitSuccess");
            }

            @Override
            public void onInitFailure(Exception e) {
                LogTools.SendLog("weiboappbase ==> onInitFailure");
            }
        });

    }

}
