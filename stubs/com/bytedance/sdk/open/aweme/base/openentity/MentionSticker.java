// Stand-in for the Douyin open SDK: a sticker mentioning a user.
package com.bytedance.sdk.open.aweme.base.openentity;

public class MentionSticker extends Sticker {
    public String openId;
}
