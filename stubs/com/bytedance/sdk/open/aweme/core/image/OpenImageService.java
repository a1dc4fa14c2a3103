// Stand-in for the Douyin open SDK: the host's image loader, handed to the SDK's config.
package com.bytedance.sdk.open.aweme.core.image;

import android.content.Context;

public interface OpenImageService {
    void loadImage(Context context, LoadImageOptions options);
}
