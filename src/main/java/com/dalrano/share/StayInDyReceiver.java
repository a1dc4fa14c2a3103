/*
 * Receives broadcasts that tell one of two action strings apart, ignoring null intents or
 * contexts; neither branch runs any code yet.
 */
package com.dalrano.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StayInDyReceiver extends BroadcastReceiver {
    public static final String SHARE_ACTION = "com.aweme.opensdk.action.stay.in.dy";
    public static final String IM_ACTION = "com.aweme.opensdk.action.stay.in.dy.im";
    public StayInDyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        String action = intent.getAction();

        // todo 调用微信分享等
        // SHARE_ACTION 表示这个广播会唤起分享
        // IM_ACTION 表示这个广播会唤起IM
        if (SHARE_ACTION.equals(action)) {
        } else if (IM_ACTION.equals(action)) {
        }
    }
}
