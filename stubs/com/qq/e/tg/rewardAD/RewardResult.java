// Stand-in for the ad SDK (an ad service; no network here): the reward a watched ad grants.
package com.qq.e.tg.rewardAD;

public class RewardResult {
    private final boolean s2sRewardSuccess;
    private final String secId;
    private final int errorCode;
    private final int maxGradientRewardLevel;

    RewardResult(boolean s2sRewardSuccess, String secId, int errorCode, int maxGradientRewardLevel) {
        this.s2sRewardSuccess = s2sRewardSuccess;
        this.secId = secId;
        this.errorCode = errorCode;
        this.maxGradientRewardLevel = maxGradientRewardLevel;
    }

    public boolean isS2SRewardSuccess() {
        return s2sRewardSuccess;
    }

    public String getSecId() {
        return secId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getUserMaxGradientRewardLevel() {
        return maxGradientRewardLevel;
    }
}
