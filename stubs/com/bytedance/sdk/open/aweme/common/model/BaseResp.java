// Stand-in for the Douyin open SDK: what every reply from the Douyin app carries.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    public abstract int getType();
}
