// Stand-in for the ad SDK (an ad service): one ad: its click id, extra info and dynamic page.
package com.qq.e.comm.plugin.base.ad.model;

import org.json.JSONObject;

public class AdItem {
    private final String cl;
    private final JSONObject extraInfo;
    private final DynamicPageInfo dynamicPageInfo;

    public AdItem(String cl, JSONObject extraInfo, DynamicPageInfo dynamicPageInfo) {
        this.cl = cl;
        this.extraInfo = extraInfo;
        this.dynamicPageInfo = dynamicPageInfo;
    }

    public String getCl() {
        return cl;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public DynamicPageInfo getDynamicPageInfo() {
        return dynamicPageInfo;
    }
}
