// Stand-in for the ad SDK (an ad service): reports an ad click; the report is logged through GDTLogger.
package com.qq.e.comm.plugin.base.ad.clickcomponent.report;

import com.qq.e.comm.util.GDTLogger;

import org.json.JSONObject;

public class ClickReporter {
    private final JSONObject clickInfo;

    public ClickReporter(JSONObject clickInfo) {
        this.clickInfo = clickInfo;
    }

    public void report(int clickType, JSONObject ext) {
        GDTLogger.i("click report " + clickType + " " + clickInfo + " " + ext);
    }
}
