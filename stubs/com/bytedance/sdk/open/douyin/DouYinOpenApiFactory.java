// Stand-in for the Douyin open SDK: keeps the SDK's settings and makes the app's interface.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    static DouYinOpenSDKConfig config;

    public static void initConfig(DouYinOpenSDKConfig sdkConfig) {
        config = sdkConfig;
        Log.i("DouYinOpenSDK", "config clientKey=" + sdkConfig.clientKey
                + " network=" + sdkConfig.networkService.getClass().getSimpleName()
                + " image=" + sdkConfig.imageService.getClass().getSimpleName());
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApiImpl(activity);
    }
}
