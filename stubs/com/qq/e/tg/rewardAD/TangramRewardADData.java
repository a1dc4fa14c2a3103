// Stand-in for the ad SDK (an ad service; no network here): what a playing reward ad tells the app.
package com.qq.e.tg.rewardAD;

public class TangramRewardADData {
    private final String adId;
    private final int ecpm;
    private final String ecpmLevel;

    TangramRewardADData(String adId, int ecpm, String ecpmLevel) {
        this.adId = adId;
        this.ecpm = ecpm;
        this.ecpmLevel = ecpmLevel;
    }

    public String getAdId() {
        return adId;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }
}
