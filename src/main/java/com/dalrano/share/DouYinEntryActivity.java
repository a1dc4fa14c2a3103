/*
 * Activity that receives SDK result intents. onCreate builds a DouYinOpenApi and lets handleIntent
 * dispatch to onReq, onResp or onErrorIntent on this handler. onResp maps the response type to a
 * function name, a flag text and error codes, packs the message and subErrorCode into JSON and
 * passes them to douyinbase.DouyinFuncCallBack, then finishes.
 */
package com.dalrano.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvenor.tool.LogTools;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.dalrano.douyinbase;

import org.json.JSONObject;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    /**
     * Created anew in each onCreate from this activity.
     */
    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            JSONObject retJO = new JSONObject();
            // Defaults that stay in place for fields a response type does not set; subErrorCode is
            // read only for type 4, so other types report 0.
            int errorCode = 0;
            String errorMessage = "";
            String flag = "";
            String funcName = "";
            int subErrorCode = 0;

            // 响应类型：2 授权，4 分享，6 分享到好友，8 拍摄页，10 通用能力
            if (baseResp.getType() == 2) {
                Authorization.Response response = (Authorization.Response) baseResp;
                errorCode = response.errorCode;
                errorMessage = response.errorMsg;
                flag = "授权结果";
                funcName = "Authorization";
            } else if (baseResp.getType() == 4) {
                // The cast relies on the type code matching the response class; a mismatch throws
                // ClassCastException, which the catch below logs.
                Share.Response response = (Share.Response) baseResp;
                errorCode = response.errorCode;
                errorMessage = response.errorMsg;
                flag = "处理分享结果,主要看subErrorCode";
                subErrorCode = response.subErrorCode;
                funcName = "ShareResponse";
            } else if (baseResp.getType() == 6) {
                ShareToContact.Response response = (ShareToContact.Response) baseResp;
                errorCode = response.errorCode;
                errorMessage = response.errorMsg;
                flag = "处理分享到好友结果";
                funcName = "ShareToContact";
            } else if (baseResp.getType() == 8) {
                OpenRecord.Response response = (OpenRecord.Response) baseResp;
                errorCode = response.errorCode;
                errorMessage = response.errorMsg;
                flag = "处理拍摄页结果";
                funcName = "OpenRecordResponse";
            } else if (baseResp.getType() == 10) {
                CommonAbility.Response response = (CommonAbility.Response) baseResp;
                errorCode = response.errorCode;
                errorMessage = response.errorMsg;
                flag = "处理通用性";
                funcName = "CommonAbility";
            }
            // Only the listed types set funcName; any other type is logged and no callback is
            // made.
            if (funcName == "") {
                LogTools.SendLog("DouYinEntryActivity error resp.getType=" + baseResp.getType());
                return;
            }
            // If errorMsg is null, JSONObject.put removes the key instead of storing null; for a
            // share response the payload is {"errorMessage":...,"subErrorCode":n}, with errorCode
            // and flag passed as separate arguments.
            retJO.put("errorMessage", errorMessage);
            retJO.put("subErrorCode", subErrorCode);
            douyinbase.DouyinFuncCallBack(funcName, errorCode, flag,
                    retJO.toString());
        } catch (Exception e) {
            LogTools.SendLog("DouYinEntryActivity 回调失败" + e.toString());
        }
        // Reached after a dispatched callback or a caught exception, so the activity closes once
        // the result is handled.
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // A bad intent is logged and the activity closes without calling DouyinFuncCallBack.
        LogTools.Error("Intent出错");
        finish();
    }
}
