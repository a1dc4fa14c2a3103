// Stand-in for the ad SDK (an ad service): what a landing page tells its host.
package com.qq.e.comm.plugin.base.ad.landingpage;

import android.view.ViewGroup;

public interface LandingPageCallback {
    void onContentReady(ViewGroup container);

    void onDowngrade();
}
