// Stand-in for the Douyin open SDK: whether others may download a shared post.
package com.bytedance.sdk.open.aweme.base.openentity.permission;

public enum DownloadType {
    ALLOW, FORBID
}
