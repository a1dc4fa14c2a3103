// Stand-in for the ad SDK (an ad service; no network here): what happens to a reward ad.
package com.qq.e.tg.rewardAD;

import com.qq.e.comm.util.AdError;

public interface TangramRewardADListenerV2 {
    void onADLoad();

    void onADCached();

    void onADShow();

    void onADExpose();

    void onADPlay(TangramRewardADData data);

    void onReward();

    void onReward(RewardResult result);

    void onExtraReward(String extInfo);

    void onADClick();

    void onADComplete();

    void onADClose();

    void onError(AdError error);
}
