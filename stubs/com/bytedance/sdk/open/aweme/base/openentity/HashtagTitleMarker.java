// Stand-in for the Douyin open SDK: a hashtag in the title.
package com.bytedance.sdk.open.aweme.base.openentity;

public class HashtagTitleMarker extends TitleMarker {
    public String name;
}
