// Stand-in for the Douyin open SDK: what every request to the Douyin app carries.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseReq {
    public String callerLocalEntry;
    public String mState;
    public Bundle extras;

    public abstract int getType();
}
