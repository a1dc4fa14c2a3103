// Stand-in for the Douyin open SDK: one image to load and how.
package com.bytedance.sdk.open.aweme.core.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class LoadImageOptions {
    public String url;
    public File file;
    public int drawableResId;
    public Uri uri;
    public int targetWidth;
    public int targetHeight;
    public boolean isCenterInside;
    public boolean isCenterCrop;
    public boolean isFitXY;
    public Bitmap.Config config;
    public int errorResId;
    public int placeholderResId;
    public float bitmapAngle;
    public int corners;
    public boolean skipMemoryCache;
    public boolean skipDiskCache;
    public View targetView;
    public BitmapLoadCallback bitmapLoadCallBack;
}
