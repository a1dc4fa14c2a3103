// Stand-in for the Douyin open SDK: one marker in a share's title, from its start position.
package com.bytedance.sdk.open.aweme.base.openentity;

public abstract class TitleMarker {
    public int start;
}
