// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): the ad a page shows.
package com.tencent.ams.dynamicwidget.data;

import org.json.JSONObject;

public class AdInfo {
    public final String cl;
    public final String templateId;
    public final JSONObject extraInfo;

    public AdInfo(String cl, String templateId, JSONObject extraInfo) {
        this.cl = cl;
        this.templateId = templateId;
        this.extraInfo = extraInfo;
    }
}
