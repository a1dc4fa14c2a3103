package com.dalrano.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selvenor.base.SdkInterface;
import com.selvenor.tool.LogTools;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.MicroAppObject;
import com.bytedance.sdk.open.aweme.base.MixObject;
import com.bytedance.sdk.open.aweme.base.MusicParamObject;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.base.StickersObject;
import com.bytedance.sdk.open.aweme.base.TitleObject;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.base.openentity.CustomSticker;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagSticker;
import com.bytedance.sdk.open.aweme.base.openentity.HashtagTitleMarker;
import com.bytedance.sdk.open.aweme.base.openentity.MentionSticker;
import com.bytedance.sdk.open.aweme.base.openentity.MentionTitleMarker;
import com.bytedance.sdk.open.aweme.base.openentity.PoiSticker;
import com.bytedance.sdk.open.aweme.base.openentity.permission.DownloadType;
import com.bytedance.sdk.open.aweme.base.openentity.permission.PrivateStatus;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and no instance is created; the only shared state is the four static
 * fields below, written by GetShareMediaContentInfo.
 */
public class DouYinShare {
    private static String LOG_TAG = "DouYinShare_SDK_TAG";
    /**
     * Read permission on shared URIs is granted to this package and to PACKAGE_NAME_DYLITE, each
     * only when it is installed on the device.
     */
    private static String PACKAGE_NAME_DOUYIN = "com.ss.android.ugc.aweme";
    private static String PACKAGE_NAME_DYLITE = "com.ss.android.ugc.aweme.lite" ;

    /**
     * Replaced on every GetShareMediaContentInfo call, so these lists hold only the most recent
     * build's URI strings and URIs.
     */
    static ArrayList<String> list_Str;
    static ArrayList<Uri> url_list_img;
    static ArrayList<Uri> url_list_video;
    /**
     * Output of GetShareMediaContentInfo, reset to false at its start; shareToDouYin copies it
     * into the request right after building the media content.
     */
    static Boolean shareToPublish = false;

    /*============share to douyin===========*/
    public static void shareToDouYin(final DouYinOpenApi douYinOpenApi, final boolean supportMix, final boolean checkPublish, final boolean needShareType, final JSONObject jsonObject) {
        // The request is built and sent inside this lambda; an exception is only logged through
        // LogTools.SendLog, so the caller gets no result or failure signal.
        ThreadUtils.postInMain(() -> {
            try {
                Log.i(LOG_TAG, "===shareToDouYin====");
                Share.Request request = new Share.Request();
                request.callerLocalEntry = DouYinEntryActivity.class.getCanonicalName();
                //build share params
                MediaContent mediaContent = GetShareMediaContentInfo(supportMix,checkPublish, SdkInterface.GetContext(), jsonObject);
                MicroAppInfo mMicroAppInfo = GetMicroAppInfo(jsonObject);
                ArrayList<String> mHashTagList = GetHashTagList(jsonObject);
                String mState = GetShareState(jsonObject);
                boolean tNewShare = GetNewShare(jsonObject);
                ShareParam shareParam = GetShareParam(jsonObject);
                Bundle extrasData = GetExtrasData(jsonObject);
                // Stays 0 when needShareType is false, so a shareToType key in the JSON is then
                // ignored.
                int shareToType = 0 ;
                if(needShareType){
                    shareToType = SetShareType(jsonObject) ;
                }

                Log.i(LOG_TAG, "===shareToDouYin===shareToPublish="+shareToPublish+"  shareToType="+shareToType + "  tNewShare="+tNewShare + " mState="+mState) ;

                request.shareToPublish = shareToPublish;
                request.shareToType = shareToType ;
                request.newShare = tNewShare;
                //判断设置shareParam
                if(tNewShare && (shareParam!=null)){
                    Log.i(LOG_TAG, "===shareToDouYin===shareParam===");
                    request.shareParam = shareParam;
                }
                // Null when no image or video file could be resolved, and the request then carries
                // no media object.
                if(mediaContent!=null){
                    Log.i(LOG_TAG, "===shareToDouYin===mediaContent===");
                    request.mMediaContent = mediaContent;
                }
                if(mMicroAppInfo!=null){
                    Log.i(LOG_TAG, "===shareToDouYin===microAppInfo===");
                    request.mMicroAppInfo = mMicroAppInfo;
                }
                if(mState != ""){
                    Log.i(LOG_TAG, "===shareToDouYin===mState===");
                    request.mState = mState;
                }
                // GetHashTagList returns null on a read error and an empty list when there are no
                // tags; both leave the field unset.
                if(mHashTagList != null && mHashTagList.size()>0){
                    Log.i(LOG_TAG, "===shareToDouYin===hashTagList===");
                    request.mHashTagList = mHashTagList;
                }
                // A non-null Bundle can still be empty when extrasData is an empty array, and it
                // is attached anyway.
                if(extrasData != null){
                    Log.i(LOG_TAG, "===shareToDouYin===extrasData===");
                    request.extras = extrasData ;
                }
                Log.i(LOG_TAG, "===shareToDouYin===share===");
                douYinOpenApi.share(request);
            }
            catch (Exception e){
                LogTools.SendLog("DouYinShare shareToDouYin Error"+e);
            }
        });
    }

    /*===========分享联系人===============*/
    public static void shareToContacts(final DouYinOpenApi douYinOpenApi, final boolean supportMix, final JSONObject jsonObject) {
        // Built and sent inside the posted lambda in the same way as shareToDouYin; failures are
        // only logged.
        ThreadUtils.postInMain(() -> {
            try {
                //1、指定消息声明类型，创建请求
                Context context = SdkInterface.GetContext();
                ShareToContact.Request requestContacts = new ShareToContact.Request();
                requestContacts.callerLocalEntry = DouYinEntryActivity.class.getCanonicalName();
                //2、设置消息内容
                MediaContent mediaContent = GetShareMediaContentInfo(supportMix,false
                        , context, jsonObject);   //图|视频
                MediaContent MicroAppMediaContent = GetMicroAppObject(jsonObject);   //小程序
                ContactHtmlObject mHtmlObject = GetShareHtml(jsonObject); //html
                String mState = GetShareState(jsonObject);
                Bundle extrasData = GetExtrasData(jsonObject);

                if(mediaContent!=null){
                    requestContacts.mMediaContent = mediaContent;
                }
                // Applied after the image/video content, so when microAppObject is present the
                // micro-app card replaces any images or videos in the message.
                if(MicroAppMediaContent!=null){
                    requestContacts.mMediaContent = MicroAppMediaContent;
                }
                // The HTML card goes in its own field and is sent alongside whichever media
                // content was chosen.
                if(mHtmlObject!=null){
                    requestContacts.htmlObject = mHtmlObject;
                }
                if(mState != ""){
                    requestContacts.mState = mState;
                }

                if(extrasData != null){
                    requestContacts.extras = extrasData ;
                }
                /*
                 * 3、调用open api，发送分享
                 */
                douYinOpenApi.shareToContacts(requestContacts);
            } catch (Exception e) {
                LogTools.SendLog("DouYinShare shareToDouYin Error"+e);
            }
        });
    }
    /*================ open record=============*/

    public static void OpenRecordToDouYin(final DouYinOpenApi douYinOpenApi,final JSONObject jsonObject){
        //创建通用录制视频到抖音的请求对象
        OpenRecord.Request requestOpenRecord = new OpenRecord.Request();

        //mState
        String mState = GetShareState(jsonObject);
        ArrayList<String> mHashTagList = GetHashTagList(jsonObject);
        MicroAppInfo mMicroAppInfo = GetMicroAppInfo(jsonObject);

        // Unlike shareToDouYin, shareParam is attached whenever the JSON has a parsable shareParam
        // section, with no newShare check; this request carries no media content.
        ShareParam shareParam = GetShareParam(jsonObject);
        //判断设置shareParam
        if(shareParam!=null){
            requestOpenRecord.shareParam = shareParam;
        }
        if(mMicroAppInfo != null){
            requestOpenRecord.mMicroAppInfo = mMicroAppInfo;
        }
        if(mHashTagList != null && mHashTagList.size()>0){
            requestOpenRecord.mHashTagList = mHashTagList;
        }

        if(mState != ""){
            requestOpenRecord.mState = mState;
        }

        // Runs on the calling thread with no surrounding catch, unlike the two share methods, so
        // an exception thrown by openRecordPage reaches the caller. The helpers above catch their
        // own errors.
        douYinOpenApi.openRecordPage(requestOpenRecord);
    }

    /*============get data=============*/
    static String GetShareState(JSONObject jsonData){
        try {
            String mState = "" ;
            // The key is read exactly as spelled, stateShreId; a missing key gives the empty
            // string, and a null jsonData throws inside the try so the catch also returns the
            // empty string.
            if (jsonData.has("stateShreId")) {
                mState = jsonData.getString("stateShreId");
            }
            Log.i(LOG_TAG, "===GetShareState===mState=>" + mState);
            return mState ;
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare SetShareState Error"+e);
            return "";
        }
    }
    /*============get data=============*/
    static boolean GetNewShare(JSONObject jsonData){
        try {
            boolean tNewShare = false ;
            // A missing key means false; a value that getBoolean cannot read as a boolean throws,
            // and the catch also returns false.
            if (jsonData.has("newShare")) {
                tNewShare = jsonData.getBoolean("newShare");
            }
            Log.i(LOG_TAG, "===GetNewShare===tNewShare=>" + tNewShare);
            return tNewShare ;
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare GetNewShare Error"+e);
            return false;
        }
    }

    /**
     * Returns null when shareParam is absent or is not a JSON object; otherwise returns a
     * ShareParam that may have nothing set. Each Set* helper called below catches its own
     * exceptions, so a bad section, such as an unknown privateStatus name, leaves only that part
     * unset while the others are still applied.
     */
    static ShareParam GetShareParam(JSONObject jsonData){
        try {
            Log.i(LOG_TAG, "===GetShareParam===" );
            if( !jsonData.has("shareParam") ){
                Log.i(LOG_TAG, "===GetShareParam==no found shareParam=");
                return null ;
            }
            Log.i(LOG_TAG, "===GetShareParam shareParam data=====");
            ShareParam shareParam = new ShareParam();
            JSONObject jsonSP = jsonData.getJSONObject("shareParam");
            //titleObject
            SetTitleShare(shareParam,jsonSP);
            //stickers
            SetStickersShare(shareParam,jsonSP);
            //set daily
            SetDailyShare(shareParam,jsonSP);
            //set PrivateStatus
            SetPrivateStatus(shareParam,jsonSP);
            //set DownloadType
            SetDownloadType(shareParam,jsonSP);
            //set poiId
            SetParamPoiId(shareParam,jsonSP);
            //set musicParamObject
            SetMusicParamObject(shareParam,jsonSP);

            return shareParam;
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare GetShareParam Error"+e);
            return null;
        }
    }
    //titleObject
    static void SetTitleShare(ShareParam shareParam, JSONObject jsonSP){
        try {
            Log.i(LOG_TAG, "===SetTitleShare=====");
            TitleObject titleObject = new TitleObject();
            // Set true by any of the three sections, so titleObject is attached when at least one
            // key is present; a present section with an empty array still counts.
            Boolean hasData = false ;
            //title
            if( jsonSP.has("TitleObject") ){
                JSONObject jsonTD = jsonSP.getJSONObject("TitleObject");
                // tShortTitle Title
                String tShortTitle = "";
                if(jsonTD.has("shortTitle")){
                    tShortTitle = jsonTD.getString("shortTitle");
                }
                String tTitle = "";
                if(jsonTD.has("title")){
                    tTitle = jsonTD.getString("title");
                }
                Log.i(LOG_TAG, "===SetTitleShare===title=" + tTitle + "  shortTitle=" + tShortTitle);

                // A missing title or shortTitle stays as the empty string, not null.
                titleObject.shortTitle=tShortTitle;
                titleObject.title=tTitle;
                hasData = true ;
            }
            //HashtagTitleObject<hashtagIndex,hashtagName>
            if(jsonSP.has("HashtagTitleMarker") ){
                JSONArray jsonHTM = jsonSP.getJSONArray("HashtagTitleMarker");
                //for step
                for(int index = 0 ; index<jsonHTM.length();index++){
                    JSONObject jsonHO = jsonHTM.getJSONObject(index);
                    // Both keys are required in each entry; a missing one throws, the catch skips
                    // the final assignment, and no title object is attached at all, not even the
                    // title text or markers already added.
                    int hashtagIndex = jsonHO.getInt("hashtagIndex");
                    String hashtagName = jsonHO.getString("hashtagName");
                    HashtagTitleMarker hashtagTitleMarker = new HashtagTitleMarker();
                    hashtagTitleMarker.name = hashtagName ;
                    // For example {"hashtagIndex":5,"hashtagName":"game"} adds a hashtag marker
                    // named game whose start value is 5; entries are added in array order.
                    hashtagTitleMarker.start = hashtagIndex ;
                    titleObject.addMarker(hashtagTitleMarker);
                    Log.i(LOG_TAG, "===SetTitleShare==SET hashtagTitle===hashtagName="+hashtagName+" index="+hashtagIndex );
                }
                hasData = true ;
            }
            //MentionTitleMarker
            if(jsonSP.has("MentionTitleMarker") ){
                JSONArray jsonMSA = jsonSP.getJSONArray("MentionTitleMarker");
                //for step
                for(int index = 0 ; index<jsonMSA.length();index++){
                    JSONObject jsonTD = jsonMSA.getJSONObject(index);
                    int mIndex = jsonTD.getInt("mentionIndex");
                    String tOpenId = jsonTD.getString("mentionOpenId");
                    MentionTitleMarker mentionSticker  = new MentionTitleMarker();
                    mentionSticker.openId = tOpenId ;
                    // Same pattern as the hashtag markers: {"mentionIndex":0,"mentionOpenId":"x"}
                    // adds a mention marker with start 0 and openId x.
                    mentionSticker.start = mIndex ;
                    titleObject.addMarker(mentionSticker);
                    Log.i(LOG_TAG, "===SetTitleShare==SET mentionTitle===index="+mIndex+" openId="+tOpenId);
                }
                hasData = true ;
            }

            // The assignment happens last, so any exception above leaves shareParam.titleObject
            // untouched.
            if(hasData==true){
                Log.i(LOG_TAG, "===SetTitleShare== titleObject===");
                shareParam.titleObject = titleObject ;
            }
            else{
                Log.i(LOG_TAG, "===SetTitleShare== titleObject=is nil==");
            }
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare GetShareID Error"+e);
        }
    }
    //stickerObject
    static void SetStickersShare(ShareParam shareParam, JSONObject jsonSP){
        try {
            Log.i(LOG_TAG, "===SetStickersShare=====");
            if( !jsonSP.has("stickersData") ){
                Log.i(LOG_TAG, "===SetStickersShare==no found stickersData===");
                return;
            }
            // Same rule as in SetTitleShare: a present sticker key, even with an empty array,
            // makes the stickersObject attach.
            Boolean hasData = false;
            StickersObject stickersObject = new StickersObject();
            JSONObject jsonSD = jsonSP.getJSONObject("stickersData");
            if( jsonSD.has("HashtagSticker") ){
                hasData = true ;
                Log.i(LOG_TAG, "===SetStickersShare== HashtagSticker===");
                JSONArray jsonHST = jsonSD.getJSONArray("HashtagSticker");
                //for step
                for(int index = 0 ; index<jsonHST.length();index++){
                    JSONObject jsonTD = jsonHST.getJSONObject(index);
                    String sName = jsonTD.getString("stickersName");

                    HashtagSticker hashtagSticker  = new HashtagSticker();
                    hashtagSticker.name = sName ;
                    stickersObject.addSticker(hashtagSticker);
                    Log.i(LOG_TAG, "===SetStickersShare== HashtagSticker==="+hashtagSticker.name );
                }
            }
            //custom
            if( jsonSD.has("CustomSticker") ){
                hasData = true ;
                Log.i(LOG_TAG, "===SetStickersShare== CustomSticker===");
                Context context= SdkInterface.GetContext();
                JSONArray jsonMSA = jsonSD.getJSONArray("CustomSticker");
                //for step
                for(int index = 0 ; index<jsonMSA.length();index++){
                    JSONObject jsonTD = jsonMSA.getJSONObject(index);

                    // Each sticker path becomes a content URI; if the file does not exist the URI
                    // is null, toString throws, and the catch below drops the whole
                    // stickersObject, including stickers already added.
                    String tPath = jsonTD.getString("path");
                    Uri tUri = getContentUriForFileProvider(tPath, context);
                    tPath = tUri.toString();

                    int tStartTime = jsonTD.getInt("startTime");
                    int tEndTime = jsonTD.getInt("endTime");

                    // The float fields are read as text and parsed with Float.parseFloat, so a
                    // JSON number 0.5 or the string "0.5" both give 0.5f; text such as "half"
                    // throws NumberFormatException and every sticker is lost.
                    String tNormalizedSizeX = jsonTD.getString("normalizedSizeX");
                    String tNormalizedSizeY = jsonTD.getString("normalizedSizeY");

                    String tScale = jsonTD.getString("scale");
                    String tRotate = jsonTD.getString("rotate");

                    String tOffsetX = jsonTD.getString("offsetX");
                    String tOffsetY =  jsonTD.getString("offsetY");

                    float normalizedSizeX = Float.parseFloat(tNormalizedSizeX);
                    float normalizedSizeY = Float.parseFloat(tNormalizedSizeY);

                    float scale = Float.parseFloat(tScale);
                    float rotate = Float.parseFloat(tRotate);

                    float offsetX = Float.parseFloat(tOffsetX);
                    float offsetY = Float.parseFloat(tOffsetY);

                    CustomSticker customSticker = new CustomSticker();
                    customSticker.path = tPath;
                    customSticker.startTime = tStartTime ;
                    customSticker.endTime =tEndTime;

                    customSticker.normalizedSizeX=normalizedSizeX ;
                    customSticker.normalizedSizeY=normalizedSizeY ;

                    customSticker.scale=scale ;
                    customSticker.rotate=rotate ;

                    customSticker.offsetX=offsetX ;
                    customSticker.offsetY=offsetY ;
                    stickersObject.addSticker(customSticker);
                }
            }
            //MentionSticker
            if( jsonSD.has("MentionSticker") ){
                hasData = true ;
                Log.i(LOG_TAG, "===SetStickersShare== MentionSticker===");
                JSONArray jsonMSA = jsonSD.getJSONArray("MentionSticker");
                //for step
                for(int index = 0 ; index<jsonMSA.length();index++){
                    JSONObject jsonTD = jsonMSA.getJSONObject(index);
                    String tOpenId = jsonTD.getString("openId");
                    MentionSticker mentionSticker  = new MentionSticker();
                    mentionSticker.openId = tOpenId ;
                    stickersObject.addSticker(mentionSticker);
                }
            }
            //PoiSticker
            if( jsonSD.has("PoiSticker") ){
                hasData = true ;
                Log.i(LOG_TAG, "===SetStickersShare== PoiSticker===");
                JSONArray jsonPSA = jsonSD.getJSONArray("PoiSticker");
                //for step
                for(int index = 0 ; index<jsonPSA.length();index++){
                    JSONObject jsonTD = jsonPSA.getJSONObject(index);
                    String tPoiId = jsonTD.getString("poiId");
                    PoiSticker poiSticker  = new PoiSticker();
                    poiSticker.poiId = tPoiId ;
                    stickersObject.addSticker(poiSticker);
                }
            }
            // Assigned only at the end, so a failure in any sticker entry leaves
            // shareParam.stickersObject unset.
            if(hasData == true){
                Log.i(LOG_TAG, "===SetStickersShare== stickersObject===");
                shareParam.stickersObject = stickersObject ;
            }
            else{
                Log.i(LOG_TAG, "===SetStickersShare== stickersObject=is nil==");
            }
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare SetStickersShare Error"+e);
        }
    }
    //dailyData
    static void SetDailyShare(ShareParam shareParam, JSONObject jsonSP){
        try {
            Log.i(LOG_TAG, "===SetDailyShare=====");
            if( !jsonSP.has("dailyData") ){
                Log.i(LOG_TAG, "===SetDailyShare=--no founc dailyData====");
                return ;
            }

            JSONObject dailyObj = jsonSP.getJSONObject("dailyData");
            //baseColor
            if( dailyObj.has("baseColor") ){
                String tBaseColor = dailyObj.getString("baseColor");
                shareParam.shareDailyBGBaseColor = Integer.valueOf(tBaseColor) ;
                Log.i(LOG_TAG, "===SetDailyShare=--baseColor="+tBaseColor);
            }
            //ComplementaryColor
            if( dailyObj.has("complementaryColor") ){
                String tComplementaryColor = dailyObj.getString("complementaryColor");
                shareParam.shareDailyBGComplementaryColor = Integer.valueOf(tComplementaryColor) ;
                Log.i(LOG_TAG, "===SetDailyShare=--tComplementaryColor="+tComplementaryColor);
            }
            //dailyScale
            if( dailyObj.has("dailyScale") ){
                String tDailySacle = dailyObj.getString("dailyScale");
                shareParam.dailyScale = Integer.valueOf(tDailySacle) ;
                Log.i(LOG_TAG, "===SetDailyShare=--dailyScale="+tDailySacle);
            }
            //shareDailyBGUrl
            if( dailyObj.has("shareDailyBGUrl") ){
                // The background URL is copied as given, with no file or URI conversion.
                String shareDailyBGUrl = dailyObj.getString("shareDailyBGUrl");
                shareParam.shareDailyBGUrl = shareDailyBGUrl ;
                Log.i(LOG_TAG, "===SetDailyShare=--shareDailyBGUrl="+shareDailyBGUrl);
            }
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare SetDailyBGColor Error"+e);
        }
    }
    //privateStatus
    static void SetPrivateStatus(ShareParam shareParam, JSONObject jsonSP){
        try {
            Log.i(LOG_TAG, "===SetPrivateStatus====");
            if( !jsonSP.has("privateStatus") ){
                Log.i(LOG_TAG, "===SetPrivateStatus==no found privateStatus");
                return;
            }
            String privateStatus = jsonSP.getString("privateStatus");
            // PrivateStatus.valueOf needs the exact, case-sensitive enum constant name; any other
            // text throws IllegalArgumentException, the catch logs it, and privateStatus keeps its
            // previous value.
            shareParam.privateStatus = PrivateStatus.valueOf(privateStatus);
            Log.i(LOG_TAG, "===SetPrivateStatus==privateStatus=>" + privateStatus);
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare SetDailyBGUrl Error"+e);
        }
    }
    //downloadType
    static void SetDownloadType(ShareParam shareParam, JSONObject jsonSP){
        try {
            if( !jsonSP.has("downloadType") ){
                Log.i(LOG_TAG, "===SetPrivateStatus==no downloadType===");
                return ;
            }
            String downloadType = jsonSP.getString("downloadType");
            // Same exact-name rule as privateStatus: an unknown name leaves downloadType
            // unchanged.
            shareParam.downloadType = DownloadType.valueOf(downloadType);
            Log.i(LOG_TAG, "===SetPrivateStatus==downloadType=>"+downloadType);
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare SetDailyBGUrl Error"+e);
        }
    }
    //poiId
    static void SetParamPoiId(ShareParam shareParam, JSONObject jsonData){
        try {
            // Reads poiId directly from the shareParam object; it is separate from the poiId
            // entries of PoiSticker inside stickersData.
            if(jsonData.has("poiId"))
            {
                shareParam.poiId = jsonData.getString("poiId");
                Log.i(LOG_TAG, "===SetParamPoiId==poiId=>"+shareParam.poiId );
            }
            else{
                Log.i(LOG_TAG, "===SetParamPoiId=no=poiId");
            }
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare SetParamPoiId Error"+e);
        }

    }
    //musicParamObject
    static void SetMusicParamObject(ShareParam shareParam, JSONObject jsonSP){
        try {
            Log.i(LOG_TAG, "===SetMusicParamObject=====");
            if( !jsonSP.has("musicParamObject") ){
                Log.i(LOG_TAG, "===SetMusicParamObject===no musicParamObject==");
                return;
            }
            //musicIndex musicId
            JSONObject jsonMusic = jsonSP.getJSONObject("musicParamObject");
            // Both musicIndex and musicId are required; musicIndex must be an integer string such
            // as "3", which becomes the start value 3. A missing key or a bad number leaves
            // musicParamObject unset, since it is assigned only after both are read.
            String musicIndex = jsonMusic.getString("musicIndex");
            String musicId = jsonMusic.getString("musicId");
            MusicParamObject musicParamObject = new MusicParamObject();
            musicParamObject.start = Integer.valueOf(musicIndex) ;
            musicParamObject.musicId = musicId ;
            shareParam.musicParamObject = musicParamObject ;
            Log.i(LOG_TAG, "===SetMusicParamObject==set musicParamObject" );
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare SetMusicParamObject Error"+e);
        }
    }
    //shareToPublish
    static boolean GetShareToPublish(JSONObject jsonData){
        try {
            boolean strPublish = false;
            // This is only the requested flag; GetShareMediaContentInfo decides whether the static
            // shareToPublish is actually set.
            if (jsonData.has("shareToPublish")) {
                strPublish  = jsonData.getBoolean("shareToPublish") ;
            }
            Log.i(LOG_TAG, "===GetShareToPublish==strPublish=" + strPublish);
            return strPublish;
        }catch (Exception e){
            LogTools.SendLog("DouYinShare GetShareToPublish Error"+e);
            return false;
        }
    }

    //shareToType
    static int SetShareType(JSONObject jsonData){
        try {
            int tShareToType = 0 ;
            // Defaults to 0, the same value shareToDouYin uses when the share type is not
            // requested.
            if (jsonData.has("shareToType")) {
                tShareToType  = jsonData.getInt("shareToType") ;
            }
            Log.i(LOG_TAG, "===SetShareType==shareToType=" + tShareToType);
            return tShareToType;
        }catch (Exception e){
            LogTools.SendLog("DouYinShare GetShareType Error"+e);
            return 0;
        }
    }

    /*============get data=============*/
    static ArrayList<String> GetHashTagList(JSONObject jsonData){
        try {
            Log.i(LOG_TAG, "===GetHashTagList====");
            ArrayList<String> list_HashTags = new ArrayList<String>();
            // hashTagList is a JSON object, not an array, with keys hashTag1, hashTag2 and so on.
            if (jsonData.has("hashTagList")) {
                JSONObject jsonArray = jsonData.getJSONObject("hashTagList");
                if(jsonArray.length()<=0){
                    Log.i(LOG_TAG, "===GetHashTagList==hashTagList count 0==");
                    return list_HashTags;
                }
                // Keys are probed from hashTag1 up to hashTagN, where N is the number of keys in
                // the object; for {"hashTag1":"a","hashTag3":"b"} N is 2, so hashTag1 and hashTag2
                // are checked and only "a" is returned. Other keys are ignored.
                for(int index = 1; index<=jsonArray.length(); index++){
                    String custom_key = "hashTag"+index;
                    if(jsonArray.has(custom_key)){
                        String tTag = jsonArray.getString(custom_key);
                        Log.i(LOG_TAG, "===GetHashTagList==tTag=" + tTag);
                        list_HashTags.add(tTag) ;
                    }
                }
            }
            return list_HashTags;
        }catch (Exception e){
            LogTools.SendLog("DouYinShare GetHashTagList Error"+e);
            // Null on error, unlike the empty list for a missing key; callers check for both.
            return null;
        }
    }
    //builds image, video or mixed media content from the image/video path lists
    static MediaContent GetShareMediaContentInfo(boolean supportMix,boolean checkPublish, Context context, JSONObject jsonData){
        // Reset first, so a media-less build leaves the flag false instead of carrying over the
        // previous call's value.
        shareToPublish = false ;
        boolean tShareToPublish = GetShareToPublish(jsonData);
        list_Str = new ArrayList<String>();
        // GetMultiImage and GetMultiVideo return null on error, which the checks below treat the
        // same as having no files.
        url_list_img = GetMultiImage(jsonData,context) ;
        url_list_video = GetMultiVideo(jsonData,context);
        //
        boolean tShareImgType = false ;
        boolean tShareVideoType = false ;
        boolean tShareMixType = false ;

        if(url_list_img!=null && url_list_img.size()>0){
            tShareImgType = true ;
        }
        if(url_list_video!=null && url_list_video.size()>0){
            tShareVideoType = true ;
        }
        Log.i(LOG_TAG, "===GetShareImgOrVideoInfo==tShareImgType=="+tShareImgType+"  tShareVideoType="+tShareVideoType+" tSupportMix="+supportMix) ;

        // Mixed content needs supportMix plus at least one image and one video; otherwise images
        // take precedence, and videos are used only when there are no images.
        if((supportMix==true) && tShareImgType==true && tShareVideoType==true){
            tShareMixType = true ;
        }

        MediaContent mediaContent = new MediaContent();
        if(tShareMixType==true){
            Log.i(LOG_TAG, "===GetShareImgOrVideoInfo==tShareMixType==") ;
            // img  Uri
            list_Str = GetUrlList(list_Str, url_list_img,context);
            // video Uri
            list_Str = GetUrlList(list_Str, url_list_video,context) ;
            //
            MixObject mixObject = new MixObject();
            mixObject.mMediaPaths = list_Str ;
            mediaContent.mMediaObject = mixObject ;
        }
        else if (tShareImgType==true) {
            Log.i(LOG_TAG, "===GetShareImgOrVideoInfo==tShareImgType==") ;
            // img  Uri
            list_Str = GetUrlList(list_Str, url_list_img,context);
            //
            ImageObject imgObject = new ImageObject() ;
            imgObject.mImagePaths = list_Str;
            mediaContent.mMediaObject = imgObject ;
        }
        else if (tShareVideoType==true) {
            Log.i(LOG_TAG, "===GetShareImgOrVideoInfo==tShareVideoType==") ;
            // Video  Uri
            list_Str = GetUrlList(list_Str, url_list_video,context) ;
            //
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = list_Str;
            mediaContent.mMediaObject = videoObject;
        }

        // list_Str is empty when no file resolved, and the method then returns null even though a
        // MediaContent was created above.
        if(list_Str!=null && list_Str.size()>0){
            Log.i(LOG_TAG, "===GetShareImgOrVideoInfo==list_Str_Count=" + list_Str.size()) ;

            if((checkPublish==true) && (tShareToPublish==true)){
                // This tests whether any video was resolved, not which object was chosen: with 2
                // images, 1 video and supportMix false, an ImageObject is sent and shareToPublish
                // still becomes true because the video count is 1; with 2 videos it stays false.
                if(tShareVideoType==true){
                    //只能选择一个视频
                    shareToPublish = (url_list_video.size()==1) ? true : false ;
                }
                else{
                    // With no video resolved, having both checkPublish and the requested flag is
                    // enough.
                    shareToPublish = true ;
                }
                Log.i(LOG_TAG, "===GetShareImgOrVideoInfo=======shareToPublish=" + shareToPublish) ;
            }

            return mediaContent;
        }
        else{
            Log.i(LOG_TAG, "===GetShareImgOrVideoInfo==list_Str_Count=0") ;
            return null;
        }
    }

    /**
     * Builds a Bundle from the extrasData array of {valType, key, val} entries; returns null when
     * the key is absent or when any entry fails to read or convert, so one bad entry drops all
     * extras.
     */
    static Bundle GetExtrasData(JSONObject jsonData){
        try {
            if (jsonData.has("extrasData")) {
                Log.i(LOG_TAG, "===GetExtrasData== extrasData===");
                JSONArray jsonArray = jsonData.getJSONArray("extrasData");
                Bundle extras = new Bundle();
                for(int index = 0 ;index<jsonArray.length();index++) {
                    JSONObject item = jsonArray.getJSONObject(index) ;
                    String sType = item.getString("valType") ;
                    String key = item.getString("key") ;
                    // val is read as text and converted according to valType; for example
                    // {"valType":"int","key":"level","val":"12"} puts the int 12. A repeated key
                    // replaces the earlier value in the Bundle.
                    String value = item.getString("val") ;

                    if("bool".equals(sType)){
                        // Boolean.valueOf gives true only for "true" in any letter case; any other
                        // text becomes false instead of failing.
                        extras.putBoolean(key,Boolean.valueOf(value));
                    }
                    else if("int".equals(sType)){
                        extras.putInt(key,Integer.valueOf(value));
                    }
                    else if("long".equals(sType)){
                        extras.putLong(key,Long.valueOf(value));
                    }
                    else if("double".equals(sType)){
                        extras.putDouble(key,Double.valueOf(value));
                    }
                    else{
                        // Any valType other than the four handled above, including a misspelled
                        // one, stores the value as a string.
                        extras.putString(key,value);
                    }

                }
                return extras ;
            }

            return null ;
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare GetExtrasData Error"+e);
            return null;
        }
    }
    /*===========小程序=================*/
    static MicroAppInfo GetMicroAppInfo(JSONObject jsonData){
        try {
            if (jsonData.has("microAppInfo" ) == false) {
                Log.i(LOG_TAG, "===GetMicroAppInfo no found microAppInfo====" );
                return null;
            }
            //
            String tAppId = "";
            if (jsonData.has("appId")) {
                tAppId = jsonData.getString("appId");
            }
            String tAppTitle = "";
            if (jsonData.has("appTitle")) {
                tAppTitle = jsonData.getString("appTitle");
            }
            String tAppUrl = "";
            if (jsonData.has("appUrl")) {
                tAppUrl = jsonData.getString("appUrl");
            }
            String tMessage = "";
            if (jsonData.has("description")) {
                tMessage = jsonData.getString("description");
            }

            MicroAppInfo mMicroAppInfo = new MicroAppInfo();
            //
            mMicroAppInfo.setAppId(tAppId);
            mMicroAppInfo.setAppTitle(tAppTitle);
            mMicroAppInfo.setAppUrl(tAppUrl);
            mMicroAppInfo.setDescription(tMessage);

            Log.i(LOG_TAG, "===GetMicroAppInfo ===appId="+tAppId+" appTitle="+tAppTitle+" appUrl="+tAppUrl+" description="+tMessage );

            return mMicroAppInfo;
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare GetMicroAppInfo Error"+e);
            return null;
        }
    }

    /**
     * Same switch pattern, keyed on microAppObject, and it reads the same top-level appId and
     * appTitle as GetMicroAppInfo; the object is wrapped in a MediaContent so shareToContacts can
     * use it in place of image or video content.
     */
    static MediaContent GetMicroAppObject(JSONObject jsonData){
        try {
            if (jsonData.has("microAppObject" ) == false) {
                return null;
            }
            //
            String tAppId = "";
            if (jsonData.has("appId")) {
                tAppId = jsonData.getString("appId");
            }
            String tAppTitle = "";
            if (jsonData.has("appTitle")) {
                tAppTitle = jsonData.getString("appTitle");
            }
            String tAppPath = "";
            if (jsonData.has("appPath")) {
                tAppPath = jsonData.getString("appPath");
            }
            String tQuery = "";
            if (jsonData.has("appQuery")) {
                tQuery = jsonData.getString("appQuery");
            }
            String tImageID = "";
            if (jsonData.has("appImageId")) {
                tImageID = jsonData.getString("appImageId");
            }

            MicroAppObject microAppObject = new MicroAppObject();
            microAppObject.appId = tAppId ;
            microAppObject.title=tAppTitle ;
            microAppObject.path=tAppPath ;
            microAppObject.query = tQuery ;
            microAppObject.imageId = tImageID ;

            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = microAppObject ;

            return mediaContent;
        }
        catch (Exception e){
            LogTools.SendLog("DouYinShare GetMicroAppObject Error"+e);
            return null;
        }
    }
    /**
     * Reads the htmlObject sub-object; http, discription and title are required and spelled as
     * shown, so a missing one makes the method return null. thumbUrl is optional.
     */
    static ContactHtmlObject GetShareHtml(JSONObject jsonData){
        try {
            if (jsonData.has("htmlObject") == false) {
                return null;
            }
            //
            JSONObject jsonHO = jsonData.getJSONObject("htmlObject") ;
            String http = jsonHO.getString("http") ;
            String discription = jsonHO.getString("discription") ;
            String title = jsonHO.getString("title") ;

            ContactHtmlObject htmlObject = new ContactHtmlObject();
            htmlObject.setHtml(http);
            htmlObject.setDiscription(discription);
            htmlObject.setTitle(title);
            if(jsonHO.has("thumbUrl")){
                String thumbUrl = jsonHO.getString("thumbUrl") ;
                htmlObject.setThumbUrl(thumbUrl);
            }
            return htmlObject;
        }catch (Exception e){
            LogTools.SendLog("DouYinShare GetShareHtml Error"+e);
            return null;
        }
    }
    /*==========分享多图片多视频================*/
    static ArrayList<Uri> GetMultiImage(JSONObject jsonData, Context context){
        // Returns an empty list when imageArray is missing or empty, and null on any read or
        // conversion error. A path with no file behind it is left out.
        try {
            Log.i(LOG_TAG, "===GetMultiImage====");
            ArrayList<Uri> urlList = new ArrayList<Uri>();
            if (jsonData.has("imageArray") == false) {
                Log.i(LOG_TAG, "===GetMultiImage==imageArray no found==");
                return urlList;
            }
            // imageArray is a JSON object keyed ImgPath1, ImgPath2 and so on, not a JSON array.
            JSONObject jsonArray = jsonData.getJSONObject("imageArray");

            if(jsonArray.length()<=0){
                Log.i(LOG_TAG, "===GetMultiImage==imageArray is null==");
                return urlList;
            }

            // As in GetHashTagList, keys are probed only up to the key count, so
            // {"ImgPath1":...,"ImgPath3":...} reads ImgPath1, looks for ImgPath2, and never
            // reaches ImgPath3.
            for(int index = 1; index<=jsonArray.length(); index++){
                String custom_key = "ImgPath"+index;
                if(jsonArray.has(custom_key)){
                    String tPath = jsonArray.getString(custom_key);
                    // The converted URI, not the raw path, is kept; on API 24 and above the
                    // conversion also grants read access to the two target packages.
                    Uri url = getContentUriForFileProvider(tPath,context);
                    Log.i(LOG_TAG, "===GetMultiImage==tPath==" + tPath + "  |url=" + url);
                    if (url != null) {
                        urlList.add(url) ;
                    }
                }
            }

            return urlList;
        } catch (Exception e) {
            Log.e(LOG_TAG, "DouYinShare ShareMultiImage:Error ",e);
            return null;
        }

    }

    /**
     * Returns an empty list when videoArray is missing or empty, and null on any read or
     * conversion error. A path with no file behind it is left out.
     */
    static ArrayList<Uri> GetMultiVideo(JSONObject jsonData, Context context){
        try {
            Log.i(LOG_TAG, "===GetMultiVideo====");
            ArrayList<Uri> urlList = new ArrayList<Uri>();
            if (jsonData.has("videoArray") == false) {
                Log.i(LOG_TAG, "===GetMultiVideo==videoArray no found==");
                return urlList;
            }
            // videoArray follows the same layout as imageArray, with keys VideoPath1, VideoPath2
            // and so on.
            JSONObject jsonArray = jsonData.getJSONObject("videoArray");

            if(jsonArray.length()<=0){
                Log.i(LOG_TAG, "===GetMultiVideo==videoArray is null==");
                return urlList;
            }

            // Probed up to the key count in the same way as the image keys, so a gap in the
            // numbering hides the later paths.
            for(int index = 1; index<=jsonArray.length(); index++){
                String custom_key = "VideoPath"+index;
                if(jsonArray.has(custom_key)){
                    String tPath = jsonArray.getString(custom_key);
                    Uri url = getContentUriForFileProvider(tPath,context);
                    Log.i(LOG_TAG, "===GetMultiVideo==tPath==" + tPath + "  |url=" + url);
                    if (url != null) {
                        urlList.add(url) ;
                    }
                }
            }

            return urlList;
        } catch (Exception e) {
            Log.e(LOG_TAG, "DouYinShare GetMultiVideo:Error ",e);
            return null;
        }


    }

    /**
     * Appends the string form of each URI to list_str and returns that same list; a null for
     * either list gives a new empty list instead. Before each append it grants read permission on
     * the URI to three packages, skipping with a warning those that are not installed.
     */
    static ArrayList<String> GetUrlList(ArrayList<String> list_str,ArrayList<Uri> uris, Context context){
        if (uris==null || list_str==null) {
            return new ArrayList<String>();
        }
        if(uris.size()<=0){
            return list_str ;
        }

        for (int index = 0; index<uris.size(); index++) {
            Uri url = uris.get(index) ;
            Log.i(LOG_TAG, "===GetUrlList==url==" + url) ;
            grantUriPermissionIfPackageExists(context, PACKAGE_NAME_DOUYIN, url);
            grantUriPermissionIfPackageExists(context, PACKAGE_NAME_DYLITE, url);
            // This third package is granted here only; getContentUriForFileProvider grants the
            // other two as well.
            grantUriPermissionIfPackageExists(context, "com.ss.android.ugc.live", url);
            list_str.add(url.toString());
            Log.i(LOG_TAG, "===GetUrlList==url string=="+ url.toString()) ;
        }

        return list_str ;
    }


    /**
     * getPackageInfo serves only as an install check: a NameNotFoundException means the package is
     * absent, and the grant is skipped with a warning. Other exceptions from grantUriPermission
     * are not caught here and pass to the caller.
     */
    private static void grantUriPermissionIfPackageExists(Context context, String packageName, Uri uri) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, "Package not found: " + packageName);
        }
    }

    /**
     * 获取文件的content uri
     * @param path 文件路径
     * @return content uri, or null if the file does not exist
     */
    static Uri getContentUriForFileProvider(String path, Context context) {
        Uri contentUri = null;
        File file = new File(path) ;

        // Existence is checked before any conversion; a missing file returns null, which the image
        // and video readers skip.
        if(file.exists()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the app's package name plus ".fileprovider", which must match a
                // FileProvider declared by the app; getUriForFile throws IllegalArgumentException
                // if the file lies outside that provider's configured paths.
                contentUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider",
                        file);

                grantUriPermissionIfPackageExists(context, PACKAGE_NAME_DOUYIN, contentUri);
                grantUriPermissionIfPackageExists(context, PACKAGE_NAME_DYLITE, contentUri);
            } else {
                // Below API 24 a plain file URI is returned, and no permission is granted for it
                // here.
                contentUri = Uri.fromFile(file);
            }
        }
        return contentUri;
    }
}
