// Stand-in for the Douyin open SDK: one sticker on a share.
package com.bytedance.sdk.open.aweme.base.openentity;

public abstract class Sticker {
}
