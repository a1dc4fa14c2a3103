// Stand-in for the Douyin open SDK: the reply to a common ability request.
package com.bytedance.sdk.open.aweme.commonability;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class CommonAbility {
    public static final int TYPE_RESPONSE = 10;

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return TYPE_RESPONSE;
        }
    }
}
