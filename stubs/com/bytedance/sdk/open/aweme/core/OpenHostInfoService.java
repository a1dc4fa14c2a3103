// Stand-in for the Douyin open SDK: what the host app tells the SDK about itself.
package com.bytedance.sdk.open.aweme.core;

import android.util.SparseArray;

public interface OpenHostInfoService {
    String getDeviceId();

    String getInstallId();

    String getAppName();

    String getAppId();

    String getChannel();

    String getVersionCode();

    String getVersionName();

    String getUpdateVersionCode();

    SparseArray<String> extraInfo();
}
