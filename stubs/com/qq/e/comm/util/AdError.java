// Stand-in for the ad SDK (an ad service; no network here): why an ad could not be loaded or shown.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final int subErrorCode;
    private final String errorMsg;

    public AdError(int errorCode, int subErrorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
