// Stand-in for the Douyin open SDK: which Douyin-family apps a call may go to.
package com.bytedance.sdk.open.aweme;

public class CommonConstants {
    public enum InvokeStrategy {
        AUTO, DOUYIN_AND_LITE, DOUYIN_AND_HOTSOON, DOUYIN_ONLY, LITE_ONLY, HOTSOON_ONLY, LITE_AND_HOTSOON, SEARCH_ONLY, SELECT_ONLY
    }
}
