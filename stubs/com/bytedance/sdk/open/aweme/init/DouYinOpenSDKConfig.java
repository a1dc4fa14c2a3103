// Stand-in for the Douyin open SDK: the SDK's settings, given once at start.
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.image.OpenImageService;
import com.bytedance.sdk.open.aweme.core.net.OpenNetworkService;

public class DouYinOpenSDKConfig {
    public final String clientKey;
    public final OpenNetworkService networkService;
    public final OpenImageService imageService;

    private DouYinOpenSDKConfig(Builder builder) {
        clientKey = builder.clientKey;
        networkService = builder.networkService;
        imageService = builder.imageService;
    }

    public static class Builder {
        private String clientKey;
        private OpenNetworkService networkService;
        private OpenImageService imageService;

        public Builder context(Context context) {
            return this;
        }

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder networkService(OpenNetworkService networkService) {
            this.networkService = networkService;
            return this;
        }

        public Builder imageService(OpenImageService imageService) {
            this.imageService = imageService;
            return this;
        }

        public DouYinOpenSDKConfig build() {
            return new DouYinOpenSDKConfig(this);
        }
    }
}
