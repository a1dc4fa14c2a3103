// Stand-in for the Douyin open SDK: a share's title and the markers in it.
package com.bytedance.sdk.open.aweme.base;

import com.bytedance.sdk.open.aweme.base.openentity.TitleMarker;

import java.util.ArrayList;

public class TitleObject {
    public String title;
    public String shortTitle;
    public ArrayList<TitleMarker> markers = new ArrayList<>();

    public void addMarker(TitleMarker marker) {
        markers.add(marker);
    }
}
