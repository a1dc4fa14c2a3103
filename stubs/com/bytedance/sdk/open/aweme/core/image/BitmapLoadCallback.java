// Stand-in for the Douyin open SDK: how an image load ended.
package com.bytedance.sdk.open.aweme.core.image;

public interface BitmapLoadCallback {
    void onSuccess();

    void onFail(Exception e);
}
