/*
 * Keeps up to two RewardADActivity loads for one placement: slot 1 (mRewardAD1, loaded with type
 * 1) and slot 2 (mRewardAD2, type 2). While one slot is shown, the other can load. Every load
 * reports to one RewardAdListenerAdapter, which first forwards the event to the caller. It then
 * uses AdStatusEnum and TypeCache to reset or bump per-slot failure counters, retry failed loads,
 * start loading the other slot when an ad shows, and release a slot when its ad closes.
 * InitRewardAd must run first, because it stores the config and listener that every later load
 * uses.
 */
package com.belbevo.xp.rewardad;

import android.content.Context;
import android.util.Log;

import com.selvenor.base.SdkInterface;
import com.dorvenia.rewardad.RewardADActivity;
import com.dorvenia.rewardad.RewardAdActionBack;

import org.json.JSONObject;

/**
 * @function:激励工具类
 */
public class RewardAdUtil {

    private static final String TAG = "_ad_mob_AndroidUnity";

    //播放激励视频广告Activity
    RewardADActivity mRewardAD1 = null;
    /**
     * Second slot, filled when slot 1's ad shows, or by RefreshLoadAD while slot 1 is still held.
     */
    RewardADActivity mRewardAD2 = null;


    /**
     * Config from InitRewardAd, reused by every LoadRewardAD call for both slots.
     */
    JSONObject jsonObject = null;
    //回调委托
    RewardAdActionBack mRewardAdFunc = null;
    //加载报错累加器
    Integer mRewardAD1Count=0;
    //加载报错累加器
    Integer mRewardAD2Count = 0;


    /**
     * Created once in InitRewardAd and passed to every load, so events from both slots arrive at
     * the same Callback.
     */
    RewardAdListenerAdapter rewardAdListenerAdapter = null;



    /**
     * @function:初始化激励广告
     */
    public void InitRewardAd(JSONObject PJsonObject, RewardAdActionBack RewardAdFunc) {
        try {
            //设置默认缓存
            jsonObject = PJsonObject;
            mRewardAdFunc = RewardAdFunc;
            rewardAdListenerAdapter = new RewardAdListenerAdapter();
            mRewardAD1 = null;
            mRewardAD2 = null;
            mRewardAD1Count = 0;
            mRewardAD2Count = 0;
            // Both slots and counters are reset first, so retries start from zero and only slot 1
            // loads.
            LoadRewardVideoAD();
        } catch (Exception exception) {

        }
    }


    /**
     * 播放广告
     */
    public void PlayAd() {
        //播放广告
        if(mRewardAD1!= null){
            // Slot 1 takes priority, and slot 2 is shown only when slot 1 is null; readiness is
            // not checked before showAd.
            mRewardAD1.showAd();
        }else{
            if(mRewardAD2 != null){
                mRewardAD2.showAd();
            }
        }
    }

    /**
     * 加载广告
     */
    public void RefreshLoadAD() {
        // With slot 1 empty, slot 2 is dropped and slot 1 reloads; otherwise slot 1 is dropped and
        // slot 2 loads. Example: after slot 1's ad closes and is cleared, a refresh discards slot
        // 2 and reloads slot 1.
        if (mRewardAD1 == null) {
            ClearRewardAD2();
            LoadRewardVideoAD();
        } else {
            ClearRewardAD1();
            LoadRewardVideoAD2();
        }
    }

    /**
     * @function:检测广告是否可用
     */
    public boolean CheckAdEffective() {
        boolean tCheckAd = false;
        try {
            // Checks the same slot that PlayAd would show, so a "true" here refers to the ad that
            // plays next.
            if (mRewardAD1 != null){
                tCheckAd = mRewardAD1.checkRewardAdEffective();
            }else{
                if(mRewardAD2 !=null){
                    tCheckAd = mRewardAD2.checkRewardAdEffective();
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "===RewardAdUtil CheckAdEffective=Error==Exception=" + ex);
        }
        return tCheckAd;
    }

    public void ClearRewardAD(){
        ClearRewardAD1();
        ClearRewardAD2();
    }

    void ClearRewardAD1() {
        if (mRewardAD1 != null) {
            mRewardAD1.delRewardAd();
        }
        // Nulling the slot after delRewardAd makes PlayAd and CheckAdEffective fall through to
        // slot 2.
        mRewardAD1 = null;
    }

    void  ClearRewardAD2(){
        if (mRewardAD2 != null) {
            mRewardAD2.delRewardAd();
        }
        mRewardAD2 = null;
    }

    /**
     *功能:加载激励广告
     */
    RewardADActivity LoadRewardAD(Integer tTypeReward) {
        RewardADActivity cRewardADActivity = null;
        Context activity = SdkInterface.GetContext();
        cRewardADActivity = new RewardADActivity();
        // The type is set before the load starts, and the shared listener receives this load's
        // events.
        cRewardADActivity.pTypeReward = tTypeReward;
        cRewardADActivity.loadRewardVideoAD(activity, jsonObject, rewardAdListenerAdapter);
        return cRewardADActivity;
    }

    /**
     * @function:加载激励广告
     */
    void LoadRewardVideoAD() {
        // Replaces the slot-1 reference; any previous object is not deleted here.
        mRewardAD1 = LoadRewardAD(1);
    }

    /**
     * @function:加载第2个激励广告
     *
     */
    void LoadRewardVideoAD2() {
        mRewardAD2 = LoadRewardAD(2);
    }


    /**
     * 激励视频回调监听器
     */
    public class RewardAdListenerAdapter implements  RewardAdActionBack {

        @Override
        public void Callback(JSONObject callback) {
            try {
                // The caller sees every event before slot bookkeeping. A missing AdStatusEnum or
                // TypeCache then throws JSONException, which is swallowed, leaving counters and
                // slots unchanged.
                mRewardAdFunc.Callback(callback);
                Integer tAdStatusEnum = callback.getInt("AdStatusEnum"); //广告状态
                Integer tTypeCache = callback.getInt("TypeCache"); //1 默认缓存  2 缓存
                //加载成功
                if (tAdStatusEnum == RewardADActivity.AdStatusEnum.AdDidLoad.ordinal()) {
                    // Any TypeCache other than 1 is treated as slot 2, here and in every branch
                    // below.
                    if(tTypeCache==1){
                        mRewardAD1Count = 0;
                    }else{
                        mRewardAD2Count = 0;
                    }
                }
                //加载报错 - 重试3次
                if (tAdStatusEnum == RewardADActivity.AdStatusEnum.AdDidFailWithError.ordinal()) {
                    if(tTypeCache==1){
                        // The check runs before the increment, so counts 0, 1 and 2 each trigger a
                        // reload, and the fourth consecutive failure only logs. A successful load
                        // resets the count to 0.
                        if(mRewardAD1Count<3){
                            mRewardAD1Count++;
                            LoadRewardVideoAD();
                        }else{
                            Log.e(TAG, "===RewardAdUtil tTypeCache = 1 加载报错Count="+mRewardAD1Count);
                        }
                    }else{
                        if(mRewardAD2Count<3){
                            mRewardAD2Count++;
                            LoadRewardVideoAD2();
                        }else{
                            Log.e(TAG, "===RewardAdUtil tTypeCache = 2 加载报错Count="+mRewardAD2Count);
                        }
                    }
                }
                //展示广告 - 缓存到
                if (tAdStatusEnum == RewardADActivity.AdStatusEnum.AdDidShow.ordinal()) {
                    //加载激励视频广告
                    if(tTypeCache==1){
                        // Showing one slot preloads the other, so PlayAd has a candidate once the
                        // shown ad closes.
                        LoadRewardVideoAD2();
                    }else{
                        LoadRewardVideoAD();
                    }
                }
                //关闭广告
                if (tAdStatusEnum == RewardADActivity.AdStatusEnum.AdDidClose.ordinal()) {
                    //清空实例
                    if(tTypeCache==1){
                        // Only the closed slot is cleared. Example: slot 1 shows, slot 2 loads,
                        // slot 1 closes and is cleared, so the next PlayAd shows slot 2 and slot 1
                        // reloads.
                        ClearRewardAD1();
                    }else{
                        ClearRewardAD2();
                    }
                }
            } catch (Exception ex) {

            }
        }
    }
}
