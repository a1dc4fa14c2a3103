// Stand-in for the Douyin open SDK: opening Douyin's record page and its reply.
package com.bytedance.sdk.open.douyin.model;

import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.base.ShareParam;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

public class OpenRecord {
    public static class Request extends BaseReq {
        public ShareParam shareParam;
        public MicroAppInfo mMicroAppInfo;
        public ArrayList<String> mHashTagList;

        @Override
        public int getType() {
            return 7;
        }
    }

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return 8;
        }
    }
}
