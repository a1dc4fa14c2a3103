/*
 * Builds and starts Picasso image loads from a LoadImageOptions description, using one shared
 * Picasso instance with an LRU memory cache. loadImage picks one image source and applies sizing,
 * scaling, placeholder, cache and rounding options to a RequestCreator. It then loads into an
 * ImageView target. PicassoTransformation does the rounding by masking the decoded bitmap to a
 * rounded rectangle, with some corners optionally left square. MyBitmapLoadCallback passes
 * Picasso's success or error on to the caller's BitmapLoadCallback.
 */
package com.bytedance.sdk.open.aweme.adapter.image.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bytedance.sdk.open.aweme.core.image.BitmapLoadCallback;
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageLoadHelper {
    /**
     * Volatile, so a thread that reads a non-null value in getPicasso's double-checked locking
     * sees a fully built Picasso.
     */
    private static volatile Picasso sPicassoSingleton;

    public static Picasso getPicasso(Context context) {
        if (sPicassoSingleton == null) {
            synchronized (ImageLoadHelper.class) {
                if (sPicassoSingleton == null) {
                    // The first caller's context builds the cache and the instance, and contexts
                    // passed on later calls are ignored.
                    LruCache picassoLruCache = new LruCache(context);
                    sPicassoSingleton =
                            new Picasso.Builder(context)
                                    .memoryCache(picassoLruCache)
                                    .build();
                }
            }
        }
        return sPicassoSingleton;
    }

    public static void loadImage(Context context, LoadImageOptions options) {
        if (context == null) {
            return;
        }
        if (options == null) {
            return;
        }
        Picasso picasso = getPicasso(context);
        // Sources are tried in a fixed order (url, file, drawableResId, uri); the first one set
        // wins and the rest are ignored.
        RequestCreator requestCreator = null;
        if (options.url != null) {
            requestCreator = picasso.load(options.url);
        } else if (options.file != null) {
            requestCreator = picasso.load(options.file);
        } else if (options.drawableResId != 0) {
            requestCreator = picasso.load(options.drawableResId);
        } else if (options.uri != null) {
            requestCreator = picasso.load(options.uri);
        }

        // Reached when none of the four sources is set, so callers must always supply at least
        // one.
        if (requestCreator == null) {
            throw new NullPointerException("requestCreator must not be null");
        }

        // Resizing needs both dimensions to be positive; with only one set, the image keeps its
        // decoded size.
        if (options.targetHeight > 0 && options.targetWidth > 0) {
            requestCreator.resize(options.targetWidth, options.targetHeight);
        }
        // Only one scale mode applies: centerInside takes precedence over centerCrop, and
        // centerCrop over fit.
        if (options.isCenterInside) {
            requestCreator.centerInside();
        } else if (options.isCenterCrop) {
            requestCreator.centerCrop();
        } else if (options.isFitXY) {
            requestCreator.fit();
        }

        if (options.config != null) {
            requestCreator.config(options.config);
        }

        if (options.errorResId != 0) {
            requestCreator.error(options.errorResId);
        }
        if (options.placeholderResId != 0) {
            requestCreator.placeholder(options.placeholderResId);
        }
        // A zero radius skips the transformation entirely, so corners has no effect unless
        // bitmapAngle is non-zero.
        if (options.bitmapAngle != 0) {
            requestCreator.transform(new PicassoTransformation(options.bitmapAngle, options.corners));
        }

        // Passing both NO_CACHE and NO_STORE means the memory cache is neither read nor written
        // for this image.
        if (options.skipMemoryCache) {
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        // The network-side cache is likewise neither consulted nor filled for this request.
        if (options.skipDiskCache) {
            requestCreator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        }

        // Only an ImageView target starts the request; the wrapper tolerates a null
        // bitmapLoadCallBack, so no check is needed here.
        if (options.targetView instanceof ImageView) {
            requestCreator.into((ImageView) options.targetView, new MyBitmapLoadCallback(options.bitmapLoadCallBack));
        }

    }

    static class PicassoTransformation implements Transformation {

        private float bitmapAngle;
        //圆角的方向
        private int corners;


        protected PicassoTransformation(float bitmapAngle, int corners) {
            this.bitmapAngle = bitmapAngle;
            this.corners = corners;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            float roundPx = bitmapAngle;
            Bitmap output = Bitmap.createBitmap(source.getWidth(),
                    source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            RectF rectF = new RectF(rect);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // The colour matters only for its opaque alpha, which forms the mask that the SRC_IN
            // draw keeps.
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // A set bit keeps that corner rounded, and a clear bit gets a square patch drawn over
            // it. The bits are 1 left top, 2 right top, 4 left bottom and 8 right bottom. For
            // example, corners = 3 keeps both top corners round and squares both bottom ones.
            int lb = corners & 4;
            boolean leftBottom = lb == 0;
            int lt = corners & 1;
            boolean leftTop = lt == 0;
            int rt = corners & 2;
            boolean rightTop = rt == 0;
            int rb = corners & 8;
            boolean rightBottom = rb == 0;

            if (leftTop) {//左上角不是圆角时补成直角
                canvas.drawRect(0, 0, roundPx, roundPx, paint);
            }
            if (leftBottom) {
                canvas.drawRect(0, rectF.bottom - roundPx, roundPx,
                        rectF.bottom, paint);
            }
            if (rightTop) {
                canvas.drawRect(rectF.right - roundPx, 0, rectF.right,
                        roundPx, paint);
            }
            if (rightBottom) {
                canvas.drawRect(rectF.right - roundPx, rectF.bottom
                        - roundPx, rectF.right, rectF.bottom, paint);
            }

            // SRC_IN keeps source pixels only where the mask drawn above is opaque, which cuts the
            // image to the rounded shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, rect, rect, paint);
            // The input is recycled because a different bitmap is returned, as Picasso's
            // Transformation contract expects.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso uses this key in caching, so both the radius and the corner mask are part of
            // it; radius 8 with corners 3 gives bitmapAngle(8.0,3).
            return "bitmapAngle(" + bitmapAngle + "," + corners + ")";
        }
    }


    static class MyBitmapLoadCallback implements Callback {
        BitmapLoadCallback bitmapLoadCallback;

        MyBitmapLoadCallback(BitmapLoadCallback bitmapLoadCallback) {
            this.bitmapLoadCallback = bitmapLoadCallback;
        }

        @Override
        public void onSuccess() {
            if (bitmapLoadCallback != null) {
                bitmapLoadCallback.onSuccess();
            }
        }

        @Override
        public void onError() {
            if (bitmapLoadCallback != null) {
                // Picasso's onError carries no cause, so a generic exception is passed on.
                bitmapLoadCallback.onFail(new Exception("load fail"));
            }
        }
    }
}
