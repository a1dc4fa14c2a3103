// Stand-in for the Xiaohongshu (XHS) share SDK: how the app's registration ended.
package com.xingin.xhssharesdk.callback;

public interface XhsShareRegisterCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage, Exception exception);
}
