/*
 * Static entry points that manage rewarded ads for each placement id. InitAd clears the shared
 * _RewardAdMap and applies global settings. InitLoadAd then creates or refreshes a RewardAdUtil
 * for a placement, and ShowRewardAd, CheckRewardAdEffective and DelRewardAdDic look that instance
 * up by id. Every ad event from a RewardAdUtil gets routing fields and is sent on through
 * SdkInterface. Boolean answers use "0" for true and "1" for false. encryptUserData is a separate
 * helper that DES-encrypts a string and returns it as Base64.
 */
package com.belbevo.xp.rewardad;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.selvenor.base.SdkInterface;
import com.dorvenia.rewardad.RewardAdActionBack;
import com.dorvenia.rewardad.RewardAdGlobalSetting;

import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

/**
 * Unity调用Android激励广告接口
 */
public class AndroidRewardAd {

    private static final String TAG = "_ad_mob_AndroidUnity";

    /**
     * 激励广告实例缓存
     */
    private static HashMap<String, RewardAdUtil> _RewardAdMap = new HashMap<String, RewardAdUtil>();

    /**
     * iniAd
     * 初始化广告配置
     */
    public static void InitAd(String json) {
        try {
            Log.i(TAG, "==AndroidRewardAd InitAd==" + json);
            // Runs before parsing, so even malformed JSON still empties the cache. Cached
            // instances are dropped without ClearRewardAD being called on them.
            _RewardAdMap.clear();
            JSONObject jsons = new JSONObject(json);
            RewardAdGlobalSetting.InitSetting(jsons);
        } catch (Exception ex) {
            Log.e(TAG, "===AndroidRewardAd InitAd=Error==Exception=" + ex);
        }
    }


    /**
     * InitLoadAd
     * 初始化激励广告
     */
    public static void InitLoadAd(String json) {
        try {
            Log.i(TAG, "===AndroidRewardAd InitLoadAd 广告数据加载==" + json);
            JSONObject jsons = new JSONObject(json);
            RewardAdUtil rewardADActivity = null;
            // getString throws JSONException when "PlacementId" is absent; the outer catch logs it
            // and nothing is cached.
            String placementId = jsons.getString("PlacementId");
            if (_RewardAdMap.containsKey(placementId)) {
                rewardADActivity = _RewardAdMap.get(placementId);
            }
            // For an existing placement the new JSON is not used, because RefreshLoadAD reloads
            // from the config stored at first creation.
            if (rewardADActivity != null) {
                Log.i(TAG, "===AndroidRewardAd RefreshLoadAD 刷新广告数据==");
                rewardADActivity.RefreshLoadAD();
            } else {
                rewardADActivity = new RewardAdUtil();
                // Stored before InitRewardAd starts the first load, so the placement is cached
                // even if that load fails.
                _RewardAdMap.put(placementId, rewardADActivity);
                rewardADActivity.InitRewardAd(jsons,
                        new RewardAdActionBack() {
                            @Override
                            public void Callback(JSONObject callback) {
                                Log.i(TAG, "===AndroidRewardAd InitLoadAd=Callback==JSONObject=" + callback.toString());
                                try {
                                    // These routing fields send the event to
                                    // SDKRewardAdServer.OnAdsRewardCallBack. A failure here is
                                    // only logged, and the event is dropped.
                                    callback.put("CustomScript", "SDKRewardAdServer");
                                    callback.put("EventFuncName", "OnAdsRewardCallBack");
                                    SdkInterface.SendMessageToUnity(callback);
                                } catch (Exception ex) {
                                    Log.e(TAG, "===AndroidRewardAd InitLoadAd Callback Error==Exception=" + ex);
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            Log.e(TAG, "===AndroidRewardAd InitLoadAd=Error==Exception=" + ex);
        }
    }


    /**
     * ShowRewardAd
     * 播放激励广告
     */
    public static void ShowRewardAd(String placementId) {
        try {
            Log.i(TAG, "===AndroidRewardAd ShowRewardAd 播放广告=广告位=" + placementId);
            //获取缓存的广告实例
            RewardAdUtil rewardADActivity = GetRewardADActivity(placementId);
            //播放广告
            if (rewardADActivity != null) {
                Log.i(TAG, "===AndroidRewardAd ShowRewardAd 播放广告=showAd=");
                rewardADActivity.PlayAd();
            } else {
                Log.i(TAG, "===AndroidRewardAd ShowRewardAd 播放广告失败=rewardADActivity为空=");
            }
        } catch (Exception ex) {
            Log.e(TAG, "===AndroidRewardAd ShowRewardAd=Error==Exception=" + ex);
        }
    }

    static RewardAdUtil GetRewardADActivity(String placementId) {
        Log.i(TAG, "===AndroidRewardAd GetRewardADActivity 广告位=" + placementId);
        // A key mapped to null and a missing key both yield null.
        if (_RewardAdMap.containsKey(placementId)) {
            return _RewardAdMap.get(placementId);
        } else {
            return null;
        }
    }

    /**
     * CheckRewardAdEffective
     * 检测广告是否缓存好
     */
    public static String CheckRewardAdEffective(String placementId) {
        Log.i(TAG, "===AndroidRewardAd CheckRewardAdEffective 检测广告是否有效=PlacementId=" + placementId);
        RewardAdUtil rewardADActivity = null;
        boolean tCheckAd = false;
        try {
            if (_RewardAdMap.containsKey(placementId)) {
                rewardADActivity = _RewardAdMap.get(placementId);
            }
            if (rewardADActivity != null) {
                tCheckAd = rewardADActivity.CheckAdEffective();
            } else {
                Log.i(TAG, "===AndroidRewardAd CheckRewardAdEffective 检测广告是否有效=rewardADActivity为空");
            }
        } catch (Exception ex) {
            Log.e(TAG, "===AndroidRewardAd CheckRewardAdEffective=Error==Exception=" + ex);
        }
        // Returns "0" only when an instance exists and reports the ad as effective. An unknown
        // placement or an exception gives "1".
        return tCheckAd == true ? "0" : "1";
    }

    /**
     * DelRewardAdDic
     * 移除缓存广告实例
     */
    public static void DelRewardAdDic(String placementId) {
        Log.i(TAG, "===AndroidRewardAd DelRewardAdDic 移除缓存广告实例 广告位=" + placementId);
        // Both SDK ad slots are released before the map entry goes, so a later InitLoadAd for this
        // id builds a fresh instance.
        RewardAdUtil rewardADActivity = GetRewardADActivity(placementId);
        if (rewardADActivity != null) {
            rewardADActivity.ClearRewardAD();
        }
        if (_RewardAdMap.containsKey(placementId)) {
            _RewardAdMap.remove(placementId);
        }
    }


    /**
     * Returns Base64 with NO_WRAP of one marker byte followed by DES/CBC/PKCS5Padding ciphertext,
     * or null when any argument is empty or encryption fails. DESKeySpec uses the first 8 bytes of
     * strKey and throws if there are fewer, and the IV must be exactly 8 bytes. Example: 5 bytes
     * of data pad to one 8-byte block, giving 9 bytes in total and 12 Base64 characters; 10 bytes
     * of data give 16 + 1 = 17 bytes and 24 characters.
     */
    public static String encryptUserData(String strData,String strKey,String strIV){
        byte[] encryptedData = null;
        if(!TextUtils.isEmpty(strData)&&!TextUtils.isEmpty(strKey) && !TextUtils.isEmpty(strIV)){
            try {
                DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes());
                SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
                SecretKey secretKey = factory.generateSecret(desKeySpec);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                IvParameterSpec iv = new IvParameterSpec(strIV.getBytes());
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
                encryptedData = cipher.doFinal(strData.getBytes());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            if (encryptedData != null) {
                // 前置版本标记字节 0x01
                byte[] result = new byte[1 + encryptedData.length];
                result[0] = 0x01;
                System.arraycopy(encryptedData, 0, result, 1, encryptedData.length);
                return Base64.encodeToString(result, Base64.NO_WRAP);
            }
        }
        return null;
    }
}
