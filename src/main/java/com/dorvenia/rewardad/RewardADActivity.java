/*
 * Wraps one Tangram reward-video ad for a Unity host and reports its life cycle back as JSON. The
 * first loadRewardVideoAD builds a TangramRewardAD from AppId, PlacementId and the optional fields
 * turned into LoadAdParams by GetLoadAdParams, keeps the given callback, then requests an ad;
 * later calls only request again. showAd plays the ad only when checkRewardAdEffective passes. The
 * SDK answers through the listener methods, each of which builds a status object with
 * GetToUnityAdBasicParams and hands it to RewardCallBack. rewardAD, tPlacementId, tActionBack and
 * hadRewarded are shared by all of these, and every listener method returns early while rewardAD
 * is null, so a load must precede any show.
 */
package com.dorvenia.rewardad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.qq.e.comm.util.AdError;
import com.qq.e.tg.rewardAD.RewardResult;
import com.qq.e.tg.rewardAD.TangramRewardAD;
import com.qq.e.tg.rewardAD.TangramRewardADData;
import com.qq.e.tg.rewardAD.TangramRewardADListenerV2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the SDK listener object; the ad itself is built with whatever Context the caller
 * passes to loadRewardVideoAD, not with this instance.
 */
public class RewardADActivity extends Activity implements TangramRewardADListenerV2 {
    private static final String TAG = "_ad_mob_AndroidUnity";

    /**
     * Assigned only when rewardAD is created, so a later load with a different callback keeps
     * sending events to the first one until delRewardAd forces a rebuild.
     */
    private RewardAdActionBack tActionBack = null;
    /**
     * Null before the first load and after delRewardAd; every listener method checks it and drops
     * the event while it is null.
     */
    private TangramRewardAD rewardAD = null;
    /**
     * Set together with rewardAD and kept after delRewardAd until the next rebuild replaces it.
     */
    private String tPlacementId = "";
    /**
     * Set true by onReward and false by onADClose; it is only read for the log in onExtraReward.
     */
    private boolean hadRewarded = false;
    // Status codes sent to Unity; the ordinal is the transmitted value
    public enum AdStatusEnum
    {
        /**
         * Declaration order fixes the ordinals Unity receives: AdDidLoad is 0, AdDidClose 7,
         * AdDidFailWithError 9, AdDidExtraReward 10, so reordering or inserting values changes the
         * meaning of every status already handled on the Unity side.
         */
        AdDidLoad,
        AdDidCached,
        AdDidShow,
        AdDidADPlay,
        AdDidExposed,
        AdDidReward,
        AdDidComplete,
        AdDidClose,
        AdDidClicked,
        AdDidFailWithError,
        AdDidExtraReward
    }
    /**
     * Sent as "TypeCache" in every status object; public so the owner can change it, defaulting to
     * 1.
     */
    public Integer pTypeReward = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReward() {

    }


    /**
     * Creates the ad only when rewardAD is null, so AppId, PlacementId and the load parameters of
     * later calls are ignored until delRewardAd clears it. A missing AppId or PlacementId makes
     * getString throw; the catch logs it and returns, so neither the ad nor loadAD runs and the
     * callback hears nothing.
     */
    public void loadRewardVideoAD(Context  activity,JSONObject tParmObj, final RewardAdActionBack tCallBack) {
        try
        {
            if (null == rewardAD)
            {
                tActionBack = tCallBack;
                String appid = tParmObj.getString("AppId");
                tPlacementId= tParmObj.getString("PlacementId");
                Log.i(TAG, "RewardADActivity== loadRewardVideoAD \u521d\u59cb\u5316\u6fc0\u52b1\u5e7f\u544a AppId="+appid+" PlacementId="+tPlacementId);
                // GetLoadAdParams never throws: on a bad field it returns the parameters set so
                // far, and the ad is still created with them.
                LoadAdParams loadAdParams=GetLoadAdParams(tParmObj);
                rewardAD = new TangramRewardAD(activity, appid, tPlacementId, this);
                rewardAD.setVideoVolumeOn(true);
                rewardAD.setLoadAdParams(loadAdParams);
            }
            Log.i(TAG, "RewardADActivity== RefreshLoadAD \u62c9\u53d6\u5e7f\u544a\u6570\u636e tPlacementId="+tPlacementId);
            // The outcome arrives later through onADLoad and onADCached, or through onError.
            rewardAD.loadAD();
        }
        catch (Exception ex)
        {
            Log.e(TAG, "RewardADActivity== loadRewardVideoAD Error \u521d\u59cb\u5316\u6fc0\u52b1\u5e7f\u544a");
        }
    }

    /**
     * When the ad is missing, already shown or near expiry, this only logs; no status is sent to
     * the callback, so the caller cannot tell that nothing played.
     */
    public void showAd() {
        try {
            Log.i(TAG, "RewardADActivity== showAd \u64ad\u653e\u5e7f\u544a \u5e7f\u544a\u4f4d="+tPlacementId);
            if(null!= rewardAD)
            {
                if(checkRewardAdEffective())
                {
                    Log.i(TAG, "RewardADActivity== showAd \u5f00\u59cb\u64ad\u653e\u5e7f\u544a");
                    rewardAD.showAD();
                }

            }
            else {
                Log.e(TAG, "RewardADActivity== showAd \u64ad\u653e\u5e7f\u544a\u9519\u8bef rewardAD \u7a7a");
            }
        } catch (Exception ex) {
            Log.e(TAG, "RewardADActivity== showAd \u64ad\u653e\u5e7f\u544a\u9519\u8bef Exception="+ex);

        }
    }

    /**
     * Only drops the reference; later callbacks to this listener return early, and the next
     * loadRewardVideoAD builds a new ad and takes the new callback and placement.
     */
    public void delRewardAd() {
        rewardAD =null;
    }

    public boolean checkHasShown()
    {
        // Reports false when no ad exists, which checkRewardAdEffective would treat as not shown,
        // so it checks rewardAD itself first.
        boolean hasShown=false;
        if(null!= rewardAD) {
            hasShown=  rewardAD.hasShown();
        }
        Log.i(TAG, "RewardADActivity== checkHasShown \u5224\u65ad\u62c9\u53d6\u7684\u5e7f\u544a\u662f\u5426\u5df2\u7ecf\u5c55\u793a\u8fc7 hasShown= " + hasShown);
        return hasShown;
    }

    // Expiry time in milliseconds since boot, 0 when no ad is loaded
    public long getExpireTimestamp()
    {
        Log.i(TAG, "RewardADActivity== getExpireTimestamp \u83b7\u53d6\u6fc0\u52b1\u5e7f\u544a\u7684\u8fc7\u671f\u65f6\u95f4\uff0c\u8fd4\u56de\u503c\u4e3a\u7cfb\u7edf\u542f\u52a8\u540e\u7684\u6beb\u79d2\u6570 AdIndex="+tPlacementId);
        // Stays 0 when there is no ad; 0 minus the one-second margin is negative, so
        // checkRewardAdEffective then fails.
        long tTimestamp=0;
        if(null== rewardAD) {
            Log.e(TAG, "RewardADActivity== \u83b7\u53d6\u6fc0\u52b1\u5e7f\u544a\u7684\u8fc7\u671f\u65f6\u95f4\u9519\u8bef rewardAD \u4e3a\u7a7a");
        }
        else
        {
            tTimestamp= rewardAD.getExpireTimestamp() ;
            Log.i(TAG, "RewardADActivity== \u83b7\u53d6\u6fc0\u52b1\u5e7f\u544a\u7684\u8fc7\u671f\u65f6\u95f4 tTimestamp =" +tTimestamp);
        }
        return tTimestamp;
    }

    // An ad is usable if loaded, not yet shown and more than one second before expiry
    public boolean checkRewardAdEffective()
    {
        boolean bEffective=false;

        if(null!= rewardAD) {
            // checkHasShown and getExpireTimestamp each log on their own, so one check writes
            // three log lines.
            if (!checkHasShown()) {
                long tTimestamp = getExpireTimestamp();
                // Uses elapsedRealtime because the expiry is in milliseconds since boot. With
                // expiry 60000: at 58500 the test is 58500 < 59000, usable; at 59200 it fails, so
                // an ad within its last second is refused rather than risk it expiring while
                // starting.
                if (SystemClock.elapsedRealtime() < tTimestamp - 1000) {
                    bEffective = true;
                }
            }
        }
        Log.i(TAG, "RewardADActivity== checkRewardAdEffective \u5e7f\u544a\u662f\u5426\u6709\u6548 Effective ="+bEffective);
        return  bEffective;
    }


    /**
     * Builds the ad load parameters from the optional keys of the given object:
     * loginType, loginAppId, loginOpenId, flowSourceId, loginUid, uin, blockEffect,
     * dictionary, exp_type, exp_id, s2sEtInfo.
     **/
    LoadAdParams GetLoadAdParams(JSONObject tParmObj) {
        LoadAdParams loadAdParams = new LoadAdParams();
        // One try covers every field, so the first failure (a non-numeric loginType, bad JSON in
        // dictionary) skips all fields after it while those set before it stay; a bad loginType
        // therefore leaves the whole object at its defaults.
        try {
            String sValue;
            if (tParmObj.has("loginType")) {
                sValue = tParmObj.getString("loginType");
                int loginType = Integer.parseInt(sValue);
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6e\u767b\u9646\u8d26\u53f7\u7c7b\u578b loginType=" + loginType);
                // 1 maps to WeiXin and 2 to QQ; any other integer, such as 0 or 3, becomes Unknow,
                // while a non-integer throws and ends the parsing.
                if (loginType == 1) {
                    loadAdParams.setLoginType(LoginType.WeiXin);
                } else if (loginType == 2) {
                    loadAdParams.setLoginType(LoginType.QQ);
                } else {
                    loadAdParams.setLoginType(LoginType.Unknow);
                }
            }
            if (tParmObj.has("loginAppId")) {
                sValue = tParmObj.getString("loginAppId");
                loadAdParams.setLoginAppId(sValue);
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6e\u767b\u9646\u8d26\u53f7\u4f53\u7cfb\u5206\u914d\u7684appId loginAppId=" + sValue);
            }

            if (tParmObj.has("loginOpenId")) {
                sValue = tParmObj.getString("loginOpenId");
                loadAdParams.setLoginOpenid(sValue);
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6eopenId loginOpenId=" + sValue);
            }
            if (tParmObj.has("flowSourceId")) {
                sValue = tParmObj.getString("flowSourceId");
                // parseInt accepts only plain integer text, so "12" works but "12.0" or "" throws
                // and stops the remaining fields.
                loadAdParams.setFlowSourceId(Integer.parseInt(sValue));
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6e\u6e20\u9053\u53f7 flowSourceId=" + sValue);
            }

            if (tParmObj.has("loginUid")) {
                sValue = tParmObj.getString("loginUid");
                loadAdParams.setUid(sValue);
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6e\u5a92\u4f53\u4fa7 loginUid=" + sValue);
            }
            if (tParmObj.has("uin")) {
                sValue = tParmObj.getString("uin");
                loadAdParams.setUin(sValue);
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6eQQ\u53f7 uin=" + sValue);
            }
            if (tParmObj.has("blockEffect")) {
                sValue = tParmObj.getString("blockEffect");
                loadAdParams.setBlockEffectValue(Integer.parseInt(sValue));
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u7981\u6b62\u51fa\u6548\u679c\u5e7f\u544a\u8bbe\u7f6e blockEffect=" + sValue);
            }
            if (tParmObj.has("dictionary")) {
                sValue = tParmObj.getString("dictionary");
                // The value is a JSON object encoded as text; null or "" skips it, but whitespace
                // or malformed text makes new JSONObject throw and ends the parsing.
                if (!isCheckStrEmpty(sValue)) {
                    JSONObject tobj = new JSONObject(sValue);
                    Map<String, Object> ExpDictionary = jsonToMap(tobj.toString());
                    loadAdParams.setPassThroughInfo(ExpDictionary);
                    Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6e\u900f\u4f20\u5b57\u6bb5 dictionary=" + sValue);
                }
            }

            if (tParmObj.has("exp_type")) {
                sValue = tParmObj.getString("exp_type");
                loadAdParams.setExperimentType(Integer.parseInt(sValue));
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6e\u5a92\u4f53\u4fa7\u5b9e\u9a8ctype exp_type=" + sValue);
            }
            if (tParmObj.has("exp_id")) {
                sValue = tParmObj.getString("exp_id");
                // Experiment ids are separated by '|'
                loadAdParams.setExperimentId(sValue.split("\\|"));
                Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6e\u5a92\u4f53\u4fa7\u5b9e\u9a8cID  exp_id=" + sValue);
            }
            if (tParmObj.has("s2sEtInfo")) {
                sValue = tParmObj.getString("s2sEtInfo");
                // Treated like dictionary, but the resulting map goes to setS2sExtInfo.
                if (!isCheckStrEmpty(sValue)) {
                    JSONObject tobj = new JSONObject(sValue);
                    Map<String, Object> ExpDictionary = jsonToMap(tobj.toString());
                    loadAdParams.setS2sExtInfo(ExpDictionary);
                    Log.i(TAG, "RewardADActivity== GetLoadAdParams  \u5e7f\u544a\u52a0\u8f7d\u53c2\u6570 \u8bbe\u7f6e\u6fc0\u52b1\u5e7f\u544as2s\u9a8c\u8bc1\u900f\u4f20\u5b57\u6bb5  s2sEtInfo=" + sValue);
                }
            }
        } catch (Exception ee) {
            Log.e(TAG, "RewardADActivity== GetLoadAdParams Error Exception=" + ee);
        }
        return loadAdParams;
    }




    /**
     * True only for null or the empty string; " " counts as non-empty and is passed on to be
     * parsed.
     */
    boolean isCheckStrEmpty(String sValue) {
        boolean bSign = false;
        if (sValue == null) {
            bSign = true;
        } else {
            bSign = TextUtils.isEmpty(sValue);
        }
        return bSign;
    }

    // Converts a JSON object or array string into nested maps; array entries are keyed by index
    Map<String, Object> jsonToMap(String content) {
        content = content.trim();
        Map<String,
                Object> result = new HashMap<String, Object>();
        try {
            // An empty content makes charAt(0) throw StringIndexOutOfBoundsException, which the
            // JSONException handler below does not catch, so it reaches the caller.
            if (content.charAt(0) == '[') {
                JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    Object value = array.get(i);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        // Nested arrays and objects become nested maps; ["x",{"a":1}] becomes
                        // {"0":"x","1":{"a":"1"}}.
                        result.put("" + i, jsonToMap(value.toString().trim()));
                    } else {
                        // Scalars are stored as strings, so numbers and booleans lose their JSON
                        // type.
                        result.put("" + i, array.getString(i));
                    }
                }
            }else if (content.charAt(0) == '{') {
                JSONObject object = new JSONObject(content);
                for (Iterator iterator = object.keys(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    Object value = object.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        result.put(key, jsonToMap(value.toString().trim()));
                    } else {
                        // toString turns numbers and booleans into text; JSON null becomes the
                        // text "null".
                        result.put(key, value.toString().trim());
                    }
                }
            } else {
                // Text starting with neither bracket leaves the result as an empty map rather than
                // null.
                Log.e(TAG, "json2Map: " + "\u5b57\u7b26\u4e32\u683c\u5f0f\u9519\u8bef");
            }
        }catch (JSONException e) {
            Log.e("_ad_mob_AndroidUnity", "json2Map: ", e);
            // Parse failures return null instead of an empty map, so callers receive null here.
            result = null;
        }
        return  result;
    }


    /**
     * Every status carries these four keys; closing gives
     * {"PlacementId":…,"TypeCache":1,"AdStatusEnum":7,"AdDesc":…}. A failing put is only logged,
     * and the object built so far is returned.
     */
    JSONObject GetToUnityAdBasicParams(AdStatusEnum pStatusEnum, String pStringDesc)
    {
        JSONObject tParmObj = new JSONObject();
        try
        {
            tParmObj.put("PlacementId", tPlacementId);
            tParmObj.put("TypeCache", pTypeReward);
            tParmObj.put("AdStatusEnum", pStatusEnum.ordinal());
            tParmObj.put("AdDesc", pStringDesc);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u53c2\u6570\u62a5\u9519 GetToUnityAdBasicParams =tPlacementId=" + tPlacementId);
        }
        return  tParmObj;
    }

    /**
     * Without a stored callback the status is dropped silently, which is the case before the first
     * successful ad creation.
     */
    void RewardCallBack(JSONObject pReturnObj)
    {
        if(tActionBack!=null)
        {
            tActionBack.Callback(pReturnObj);
        }
    }

    @Override
    public void onADLoad() {
        try
        {
            // Events arriving after delRewardAd, or before any ad exists, end here without
            // reaching the callback.
            if (null == rewardAD)
            {
                return;
            }
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onADLoad=\u5e7f\u544a\u6570\u636e\u52a0\u8f7d\u6210\u529f=tPlacementId="+ tPlacementId);
            RewardCallBack(GetToUnityAdBasicParams(AdStatusEnum.AdDidLoad, "\u5e7f\u544a\u6570\u636e\u52a0\u8f7d\u6210\u529f"));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onADLoad=\u5e7f\u544a\u6570\u636e\u52a0\u8f7d\u5931\u8d25=tPlacementId=" + tPlacementId,ex);
        }
    }

    @Override
    public void onADCached() {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onADCached \u6fc0\u52b1\u5e7f\u544a\u7d20\u6750\u7f13\u5b58\u6210\u529f\uff0c\u53ef\u5728\u6b64\u56de\u8c03\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a==tPlacementId="+ tPlacementId);
            RewardCallBack(GetToUnityAdBasicParams(AdStatusEnum.AdDidCached, "\u6fc0\u52b1\u5e7f\u544a\u7d20\u6750\u7f13\u5b58\u6210\u529f"));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onADCached \u6fc0\u52b1\u5e7f\u544a\u7d20\u6750\u7f13\u5b58\u5931\u8d25==tPlacementId="+ tPlacementId,ex);
        }
    }

    @Override
    public void onADShow() {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onADShow \u6fc0\u52b1\u5e7f\u544a\u9875\u9762\u5c55\u793a==tPlacementId="+ tPlacementId);

            RewardCallBack(GetToUnityAdBasicParams(AdStatusEnum.AdDidShow, "\u6fc0\u52b1\u5e7f\u544a\u9875\u9762\u5c55\u793a"));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onADShow \u6fc0\u52b1\u5e7f\u544a\u9875\u9762\u5c55\u793a==tPlacementId="+ tPlacementId,ex);
        }
    }

    @Override
    public void onADPlay(TangramRewardADData data) {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            // Adds AdId, ECPM and ECPMLevel to the basic status, letting the receiver read the
            // ad's price data at play time.
            String getAdId = data.getAdId();
            int getECPM = data.getECPM();
            String getECPMLevel = data.getECPMLevel();
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onADPlay \u6fc0\u52b1\u5e7f\u544a\u64ad\u653e\u7684\u65f6\u5019\uff0c\u53ef\u5728\u6b64\u56de\u8c03\u53ef\u62ff\u5230\u5f00\u653e\u6570\u636e " +
                    "getAdId="+getAdId+"==getECPM="+getECPM+"==getECPMLevel="+getECPMLevel+"==tPlacementId="+ tPlacementId);
            JSONObject tTagJson=GetToUnityAdBasicParams(AdStatusEnum.AdDidADPlay, "\u6fc0\u52b1\u5e7f\u544a\u5f00\u59cb\u64ad\u653e,\u5f00\u653e\u6570\u636e");
            tTagJson.put("AdId",getAdId);
            tTagJson.put("ECPM",getECPM);
            tTagJson.put("ECPMLevel",getECPMLevel);
            RewardCallBack(tTagJson);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onADPlay \u6fc0\u52b1\u5e7f\u544a\u64ad\u653e\u7684\u65f6\u5019\uff0c\u53ef\u5728\u6b64\u56de\u8c03\u53ef\u62ff\u5230\u5f00\u653e\u6570\u636e==tPlacementId="+ tPlacementId,ex);
        }

    }

    @Override
    public void onADExpose() {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onADExpose \u6fc0\u52b1\u5e7f\u544a\u66dd\u5149==tPlacementId="+ tPlacementId);
            RewardCallBack(GetToUnityAdBasicParams(AdStatusEnum.AdDidExposed, "\u6fc0\u52b1\u5e7f\u544a\u66dd\u5149"));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onADExpose \u6fc0\u52b1\u5e7f\u544a\u66dd\u5149==tPlacementId="+ tPlacementId,ex);
        }
    }

    @Override
    public void onReward(RewardResult rewardResult) {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            // A null result is logged and dropped, so the callback never sees AdDidReward and
            // hadRewarded stays unchanged.
            if (rewardResult == null) {
                Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onReward rewardResult is null ==>tPlacementId="+ tPlacementId);
                return;
            }
            // Set before the status is built, so onExtraReward logs true even if sending this
            // reward fails below.
            hadRewarded = true;
            boolean isValidatedSuccess = rewardResult.isS2SRewardSuccess();
            String secId = rewardResult.getSecId();
            int errorCode = rewardResult.getErrorCode();
            int maxGradientLevel = rewardResult.getUserMaxGradientRewardLevel();
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onReward rewardResult \u606d\u559c\u83b7\u5f97\u5956\u52b1=onS2SReward isValidatedSuccess = "+isValidatedSuccess+"==secId =" +
                    secId+"==errorCode =" +errorCode+"==maxGradientLevel=="+maxGradientLevel+"=tPlacementId="+tPlacementId);


            JSONObject tTagJson=GetToUnityAdBasicParams(AdStatusEnum.AdDidReward, "\u606d\u559c\u83b7\u5f97\u5956\u52b1");
            // IsValidatedSuccess, SecId, ErrorCode and MaxGradientLevel come from the result so
            // the receiver can check the server-side validation itself.
            tTagJson.put("IsValidatedSuccess",isValidatedSuccess);
            tTagJson.put("SecId",secId);
            tTagJson.put("ErrorCode",errorCode);
            tTagJson.put("MaxGradientLevel",maxGradientLevel);
            RewardCallBack(tTagJson);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onReward rewardResult \u606d\u559c\u83b7\u5f97\u5956\u52b1==tPlacementId="+ tPlacementId,ex);
        }
    }


    @Override
    public void onExtraReward(String extInfo) {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            // Only JSONException is caught here, so another runtime exception in this method
            // propagates to the SDK that called it.
            String extraRewardInfo = "\u5e7f\u544a\u56de\u8c03 onExtraReward \u989d\u5916\u6fc0\u52b1\u89e6\u53d1: hadReward = " + hadRewarded + "\n extInfo = " + extInfo;
            Log.i(TAG, extraRewardInfo +"  ==tPlacementId="+ tPlacementId);
            JSONObject tTagJson=GetToUnityAdBasicParams(AdStatusEnum.AdDidExtraReward, "\u989d\u5916\u6fc0\u52b1\u89e6\u53d1");
            // The extra information is passed on as received, without parsing.
            tTagJson.put("ExtraReward", extInfo);
            RewardCallBack(tTagJson);

        }
        catch (JSONException e)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onExtraReward\u989d\u5916\u6fc0\u52b1\u89e6\u53d1 ==tPlacementId="+ tPlacementId);
            e.printStackTrace();
        }
    }

    @Override
    public void onADClick() {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onADClick \u6fc0\u52b1\u5e7f\u544a\u88ab\u70b9\u51fb==tPlacementId="+ tPlacementId);
            RewardCallBack(GetToUnityAdBasicParams(AdStatusEnum.AdDidClicked, "\u989d\u5916\u6fc0\u52b1\u89e6\u53d1"));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onADClick\u6fc0\u52b1\u5e7f\u544a\u88ab\u70b9\u51fb==tPlacementId="+ tPlacementId,ex);
        }
    }

    @Override
    public void onADComplete() {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onADComplete \u6fc0\u52b1\u5e7f\u544a\u64ad\u653e\u5b8c\u6bd5==tPlacementId="+ tPlacementId);
            RewardCallBack(GetToUnityAdBasicParams(AdStatusEnum.AdDidComplete, "\u6fc0\u52b1\u5e7f\u544a\u64ad\u653e\u5b8c\u6bd5"));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onADComplete\u6fc0\u52b1\u5e7f\u544a\u64ad\u653e\u5b8c\u6bd5==tPlacementId="+ tPlacementId,ex);

        }
    }


    @Override
    public void onADClose() {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            // Cleared on close so the next ad's extra-reward log starts from false.
            hadRewarded = false;
            Log.i(TAG, "\u5e7f\u544a\u56de\u8c03 onADClose \u6fc0\u52b1\u5e7f\u544a\u88ab\u5173\u95ed==tPlacementId="+ tPlacementId);
            RewardCallBack(GetToUnityAdBasicParams(AdStatusEnum.AdDidClose, "\u6fc0\u52b1\u5e7f\u544a\u88ab\u5173\u95ed"));
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onADClose\u6fc0\u52b1\u5e7f\u544a\u88ab\u5173\u95ed==tPlacementId="+ tPlacementId,ex);

        }
    }

    @Override
    public void onError(AdError error) {
        try
        {
            if (null == rewardAD)
            {
                return;
            }
            String errorscrible = String.format("\u5e7f\u544a\u56de\u8c03 onError, \u5e7f\u544a\u6d41\u7a0b\u51fa\u9519 == error code: %d, sub error code: %d, error msg: %s",
                    error.getErrorCode(), error.getSubErrorCode(), error.getErrorMsg());
            Log.i(TAG, errorscrible+" ==tPlacementId="+ tPlacementId);
            JSONObject tTagJson=GetToUnityAdBasicParams(AdStatusEnum.AdDidFailWithError, "\u5e7f\u544a\u6d41\u7a0b\u51fa\u9519");
            tTagJson.put("ErrorCode",error.getErrorCode());
            tTagJson.put("SubErrorCode", error.getSubErrorCode());
            tTagJson.put("ErrorMsg", error.getErrorMsg());
            RewardCallBack(tTagJson);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "\u5e7f\u544a\u56de\u8c03\u9519\u8bef onError\u5e7f\u544a\u6d41\u7a0b\u51fa\u9519==tPlacementId="+ tPlacementId,ex);

        }
    }


}
