// Stand-in for the ad SDK (an ad service; no network here): loadAD reports, on the main thread,
// load and cache of one test ad for the placement, valid for 30 minutes, or an error when the app
// id or placement id is empty; showAD plays it through show, expose, play, reward, complete and
// close. No server checks the reward.
package com.qq.e.tg.rewardAD;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

public class TangramRewardAD {

    public static final int ERROR_NO_ID = 4001;
    static final long VALID_MILLIS = 30 * 60 * 1000;
    private static int loads;

    private final String appId;
    private final String posId;
    private final TangramRewardADListenerV2 listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LoadAdParams params = new LoadAdParams();
    private String adId;
    private long expireTimestamp;
    private boolean shown;

    public TangramRewardAD(Context context, String appId, String posId, TangramRewardADListenerV2 listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub; in the ad SDK it sets whether the reward video plays with sound.
     */
    public void setVideoVolumeOn(boolean on) {
    }

    public void setLoadAdParams(LoadAdParams params) {
        this.params = params;
    }

    public void loadAD() {
        Log.i("TangramAD", "load " + appId + "/" + posId + " " + params);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            main.post(() -> listener.onError(new AdError(ERROR_NO_ID, 0, "app id or placement id is empty")));
            return;
        }
        adId = posId + "-" + (++loads);
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
        shown = false;
        main.post(() -> {
            listener.onADLoad();
            listener.onADCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * All callbacks run back to back in one post with nothing played; the ad SDK spaces them over
     * the video as the user watches it.
     */
    public void showAD() {
        shown = true;
        String played = adId;
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onADPlay(new TangramRewardADData(played, 0, ""));
            listener.onReward(new RewardResult(false, played, 0, 0));
            listener.onADComplete();
            listener.onADClose();
        });
    }
}
