/*
 * Connects a host SDK framework to the open SDK. OnCreate stores the context and configures the
 * SDK with a client key read from the host map, plus network and image adapters, then starts
 * tracking. onInitSdk stores the result callback and creates the shared API object once, from the
 * host's current activity. Every capability query reads that static object, so until onInitSdk
 * runs they all return false. The share methods parse a JSON string, gather capability flags and
 * pass both to DouYinShare, logging instead of throwing on any error; DouyinFuncCallBack sends
 * results back up as JSON.
 */
package com.dalrano;

import android.content.Context;

import com.selvenor.base.SDKBase;
import com.selvenor.base.SdkInterface;
import com.selvenor.defind.ActionBack;
import com.selvenor.tool.LogTools;
import com.bytedance.sdk.open.aweme.adapter.image.picasso.PicassoOpenImageServiceImpl;
import com.bytedance.sdk.open.aweme.adapter.okhttp.OpenNetworkOkHttpServiceImpl;
import com.bytedance.sdk.open.aweme.adapter.openevent.OpenTrackerManager;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.dalrano.share.DouYinShare;

import org.json.JSONObject;

public class douyinbase extends SDKBase {
     private Context tContext;
     /**
      * Null until onInitSdk runs; while null, DouyinFuncCallBack builds its JSON and drops it.
      */
     static  ActionBack mDouyinFunc;//抖音回调
     /**
      * Static, so it is shared by every instance, and every static method below reads it.
      */
     private static DouYinOpenApi douYinOpenApi;//抖音api控制


     @Override
     public void OnCreate(Context tCon) {
            LogTools.SendLog("douyinbase ==>注册");
            tContext = tCon;
            initSdk();
     }


    public static void onInitSdk(ActionBack func){
        mDouyinFunc = func;
        // Created only on the first call; later calls replace only the callback.
        if(douYinOpenApi==null){
            douYinOpenApi = DouYinOpenApiFactory.create(SdkInterface.GetActivity());
        }
    }

    private void initSdk(){
        //初始化api功能
        SdkInterface.SetSdkMapData("Douyin_APPKY");
        final String clientKey = SdkInterface.GetSdkMap("Douyin_APPKY");
        DouYinOpenApiFactory.initConfig(new DouYinOpenSDKConfig.Builder()
                .context(tContext)
                .clientKey(clientKey)
                .networkService(new OpenNetworkOkHttpServiceImpl())
                .imageService(new PicassoOpenImageServiceImpl())
                .build());
        // Started only after initConfig has been given the configuration.
        OpenTrackerManager.start();
    }

    public static boolean isAppSupportMixShare() {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isAppSupportMixShare();
        }else{
            return false;
        }
    }

    public static boolean isAppSupportShareToPublish() {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isAppSupportShareToPublish();
        }else{
            return false;
        }
    }

    public static boolean isSupportShareDaily() {
            // Support for share daily is a type 2, subtype 5 query.
            return douyinbase.isSupportApi(2,5);
    }

    public static boolean isSupportApi(int type,int subType) {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isSupportApi(type,subType);
        }else{
            return false;
        }
    }


    public static boolean isShareSupportFileProvider(){
        if(douYinOpenApi!=null){
            return douYinOpenApi.isShareSupportFileProvider();
        }else{
            return false;
        }
    }

    public static boolean isAppSupportAuthorization() {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isAppSupportAuthorization();
        }else{
            return false;
        }
    }

    public static boolean isAppSupportShare() {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isAppSupportShare();
        }else{
            return false;
        }
    }


    public static boolean isAppInstalled() {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isAppInstalled();
        }else{
            return false;
        }
    }


    public static boolean isAppSupportShareToContacts() {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isAppSupportShareToContacts();
        }else{
            return false;
        }
    }


    public static boolean isSupportOpenRecordPage() {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isSupportOpenRecordPage();
        }else{
            return false;
        }
    }


    public static boolean isSupportSwitchAccount() {
        if(douYinOpenApi!=null){
            return douYinOpenApi.isSupportSwitchAccount();
        }else{
            return false;
        }
    }


    public static void  shareToDouyinWithContent(String Cont){
        try {
            // Malformed JSON throws here and is logged below, so nothing is shared and no callback
            // is sent. The three flags are read fresh on each call, and all are false while no API
            // object exists.
            JSONObject jsondata = new JSONObject(Cont);
            boolean isAppSupportMixShare = isAppSupportMixShare();
            boolean isAppSupportShareToPublish = isAppSupportShareToPublish();
            boolean isSupportShareDaily = isSupportShareDaily();
            DouYinShare.shareToDouYin(douYinOpenApi,isAppSupportMixShare,isAppSupportShareToPublish,isSupportShareDaily,jsondata);//开始分享 或者 调用抖音软件打开各种功能
        } catch (Exception e) {
            LogTools.SendLog("shareToDouyinWithContent Error"+e);
        }
    }


    public static void shareToContactsWithContent(String Cont) {
        try {
            // Checked before parsing, so an unsupported app returns silently, without checking the
            // JSON or sending a callback.
            if(!isAppSupportShareToContacts()){
                return;
            }
            JSONObject jsondata = new JSONObject(Cont);
            boolean isAppSupportMixShare = isAppSupportMixShare();
            DouYinShare.shareToContacts(douYinOpenApi,isAppSupportMixShare,jsondata);//开始分享 或者 调用抖音软件打开各种功能
        } catch (Exception e) {
            LogTools.SendLog("shareToDouyinWithContent Error"+e);
        }
    }


    public static void openRecordToDouYin(String Cont) {
        try {
            // Same early return as in shareToContactsWithContent, here gated on record-page
            // support.
            if(!isSupportOpenRecordPage()){
                return;
            }
            JSONObject jsondata = new JSONObject(Cont);
            DouYinShare.OpenRecordToDouYin(douYinOpenApi,jsondata);//开始分享 或者 调用抖音软件打开各种功能
        } catch (Exception e) {
            LogTools.SendLog("shareToDouyinWithContent Error"+e);
        }
    }


    /* 把调用结果打包成 JSON 回调给上层 */
    public static void DouyinFuncCallBack(String FuncName,int ErrorCode,String ErrorMsg,String SubJson){
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null ErrorMsg
            // or SubJson leaves that key out of the payload.
            JSONObject jsondata = new JSONObject();
            jsondata.put("FuncName",FuncName);
            jsondata.put("ErrorCode",ErrorCode);
            jsondata.put("ErrorMsg",ErrorMsg);
            jsondata.put("SubJson",SubJson);
            if(mDouyinFunc!=null){
                mDouyinFunc.JosnCallback(jsondata);
            }
        } catch (Exception e) {
            LogTools.SendLog("Douyin 回调参数报错 DouyinFuncCallBack error"+e.toString());
        }
    }


}
