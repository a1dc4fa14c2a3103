// Stand-in for the ad SDK (an ad service): what a landing page is opened with.
package com.qq.e.comm.plugin.base.ad.landingpage;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.plugin.base.ad.landingpage.view.widget.TitleBar;
import com.qq.e.comm.plugin.base.ad.model.AdItem;

import org.json.JSONObject;

public class LandingPageParams {
    public Activity activity;
    public AdItem adItem;
    public String placementId;
    public ViewGroup container;
    public LandingPageCallback pageCallback;
    public int topMargin;
    public TitleBar titleBar;
    public boolean reportClickEnabled;
    public JSONObject clickInfo;
    public String traceId;
}
