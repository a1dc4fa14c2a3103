// Stand-in for the ad SDK (an ad service): which placements may show a dynamic page: any named one.
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

public class PlacementUtil {
    public static boolean supportsDynamicPage(String placementId) {
        return !TextUtils.isEmpty(placementId);
    }
}
