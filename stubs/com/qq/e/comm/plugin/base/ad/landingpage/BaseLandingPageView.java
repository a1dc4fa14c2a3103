// Stand-in for the ad SDK (an ad service): what every landing page has; the page's time starts when it is made.
package com.qq.e.comm.plugin.base.ad.landingpage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.plugin.base.ad.landingpage.view.widget.TitleBar;
import com.qq.e.comm.plugin.base.ad.model.AdItem;
import com.qq.e.comm.plugin.stat.StatRecord;

import org.json.JSONObject;

public abstract class BaseLandingPageView {
    protected final Activity activity;
    protected final AdItem adItem;
    protected final String placementId;
    protected final ViewGroup container;
    protected final LandingPageCallback pageCallback;
    protected final int topMargin;
    protected final TitleBar titleBar;
    protected final boolean reportClickEnabled;
    protected final JSONObject clickInfo;
    protected final String traceId;
    protected final long startTime = System.currentTimeMillis();
    protected final StatRecord statRecord = new StatRecord();

    public BaseLandingPageView(LandingPageParams params) {
        activity = params.activity;
        adItem = params.adItem;
        placementId = params.placementId;
        container = params.container;
        pageCallback = params.pageCallback;
        topMargin = params.topMargin;
        titleBar = params.titleBar;
        reportClickEnabled = params.reportClickEnabled;
        clickInfo = params.clickInfo;
        traceId = params.traceId;
        statRecord.put("posId", placementId);
    }

    public void init() {
    }

    protected void triggerViewVisible() {
        container.setVisibility(View.VISIBLE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onPageFinish();

    public abstract void onCloseButtonClick();

    public abstract String getModuleId();

    public abstract int getViewType();
}
