// Stand-in for the Douyin open SDK: who may see a shared post.
package com.bytedance.sdk.open.aweme.base.openentity.permission;

public enum PrivateStatus {
    PUBLIC, FRIENDS_ONLY, SELF_ONLY
}
