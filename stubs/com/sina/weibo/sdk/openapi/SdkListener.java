// Stand-in for the Weibo share SDK: how the app's registration ended.
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
