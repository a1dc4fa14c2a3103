// Stand-in for the Douyin open SDK: a user mentioned in the title.
package com.bytedance.sdk.open.aweme.base.openentity;

public class MentionTitleMarker extends TitleMarker {
    public String openId;
}
