// Stand-in for the ad SDK (an ad service): opens a web page from an ad.
package com.qq.e.comm.plugin.base.ad.landingpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qq.e.comm.plugin.base.ad.model.AdItem;

public class WebPageOpener {
    public static void open(Activity activity, AdItem adItem, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
