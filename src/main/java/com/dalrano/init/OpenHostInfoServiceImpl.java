/*
 * Supplies host details to the SDK through OpenHostInfoService; each getter returns a constant
 * empty string and holds no state, so call order does not matter.
 */
package com.dalrano.init;

import android.util.SparseArray;

import com.bytedance.sdk.open.aweme.core.OpenHostInfoService;

public class OpenHostInfoServiceImpl implements OpenHostInfoService {

    ///TODO:返回用户唯一设备id
    @Override
    public String getDeviceId() {
        return "";
    }

    ///TODO:返回用户唯一安装id
    @Override
    public String getInstallId() {
        return "";
    }

    ///TODO:返回appName
    @Override
    public String getAppName() {
        return "";
    }

    ///TODO:返回appid
    @Override
    public String getAppId() {
        return "";
    }

    ///TODO:返回包渠道
    @Override
    public String getChannel() {
        return "";
    }

    ///TODO:返回应用内部版本号
    @Override
    public String getVersionCode() {
        return "";
    }

    ///TODO:返回对外版本号
    @Override
    public String getVersionName() {
        return "";
    }

    @Override
    public String getUpdateVersionCode() {
        return "";
    }

    ///TODO:传递其他信息
    @Override
    public SparseArray<String> extraInfo() {
        // Returns null rather than an empty SparseArray, so callers of extraInfo receive no map at
        // all.
        return null;
    }
}
