// Stand-in for the Weibo share SDK: makes the app's interface to Weibo.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return new WBAPIImpl(context);
    }
}
