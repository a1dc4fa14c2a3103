/*
 * Forwards each SDK load request to ImageLoadHelper.loadImage with the options untouched; the
 * class holds no state of its own.
 */
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.bytedance.sdk.open.aweme.core.image.OpenImageService;

/**
 * The SDK's image service, loading through Picasso.
 */
public class PicassoOpenImageServiceImpl implements OpenImageService {

    @Override
    public void loadImage(Context context, LoadImageOptions options) {
        ImageLoadHelper.loadImage(context, options);
    }
}
