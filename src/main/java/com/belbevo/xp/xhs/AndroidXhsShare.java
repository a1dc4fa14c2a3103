/*
 * Forwards static calls to xhsbase, and each action or query first calls onInitSdk. That call
 * registers mHandler once and sets isInit. Objects returned through mHandler get CustomScript
 * "SDKXhs" and EventFuncName "OnXhsSDKCallBack" and go to SdkInterface.SendMessageToUnity, with
 * failures logged.
 */
package com.belbevo.xp.xhs;

import android.util.Log;

import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.selvenor.tool.LogTools;
import com.meltezo.xhsbase;

import org.json.JSONObject;

public class AndroidXhsShare {
    private static String LOG_TAG = "XHS_SDK_TAG";//log的tag

    private static boolean isInit = false;
    private static ActionBack mHandler = new ActionBack() {
        @Override
        public void JosnCallback(JSONObject obj) {
            if (obj == null)
                return;
            //发送到unity
            try {
                obj.put("CustomScript", "SDKXhs");
                obj.put("EventFuncName", "OnXhsSDKCallBack");

                SdkInterface.SendMessageToUnity(obj);
            } catch (Exception e) {
                Log.e(LOG_TAG, "===Xhs Callback Error==" + "Exception=" + e);
            }
        }

        @Override
        public void Callback(String dataStr) {
        }
    };

    //初始化函数
    static void onInitSdk() {
        // Unlike the Weibo wrapper, there is no support check, so isInit becomes true on the first
        // call.
        if (isInit) {
            return;
        }
        xhsbase.onInitSdk(mHandler);
        isInit = true;
        return;
    }

    // 在小红书中打开链接
    public static void openUrlInXhs(String pathData) {
        onInitSdk();
        xhsbase.openUrlInXhs(pathData);
    }

    //获取包名
    public static String getXhsPackageName() {
        onInitSdk();
        return xhsbase.getXhsPackageName();
    }

    //是否安装 0：已安装，1：未安装
    public static String isXhsInstalled() {
        onInitSdk();
        // Returns "0" when installed and "1" when not.
        if(xhsbase.isXhsInstalled()) {
            return "0";
        } else {
            return "1";
        }
    }

    //是否支持分享笔记
    public static String isSupportShareNote() {
        onInitSdk();
        // Returns the boolean as text, "true" or "false", not the 0/1 convention of
        // isXhsInstalled.
        return String.valueOf(xhsbase.isSupportShareNote());
    }

    //分享内容
    public static void shareToXhsWithContent(String jsonData) {
        LogTools.SendLog("AndroidXhsShare =shareToXhsWithContent===jsonData:" + jsonData);
        onInitSdk();
        xhsbase.shareToXhsWithContent(jsonData);
    }
}
