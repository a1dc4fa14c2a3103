// Stand-in for the Douyin open SDK: talks to the Douyin-family apps through intents. What an app
// offers is answered by the SDK's own check (tt.f) from the installed app; a request goes to the
// first app that offers it, as the request's fields in JSON ("request") beside its type, the
// client key and the caller; the app's reply, an intent to the caller's entry activity, is read
// back into a response.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.CommonConstants;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.sdk.open.tt.f;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

class DouYinOpenApiImpl implements DouYinOpenApi {

    static final int API_AUTH = 1, API_SHARE = 2, API_CONTACTS = 3, API_RECORD = 4;

    private final Activity activity;

    DouYinOpenApiImpl(Activity activity) {
        this.activity = activity;
    }

    private boolean supports(int apiType, int version) {
        for (f target : f.a(activity, CommonConstants.InvokeStrategy.AUTO)) {
            if (target.a(apiType, version)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAppInstalled() {
        for (f target : f.a(activity, CommonConstants.InvokeStrategy.AUTO)) {
            if (target.d()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAppSupportAuthorization() {
        return supports(API_AUTH, 1);
    }

    @Override
    public boolean isSupportSwitchAccount() {
        return supports(API_AUTH, 2);
    }

    @Override
    public boolean isAppSupportShare() {
        return supports(API_SHARE, 1);
    }

    @Override
    public boolean isShareSupportFileProvider() {
        return supports(API_SHARE, 2);
    }

    @Override
    public boolean isAppSupportMixShare() {
        return supports(API_SHARE, 3);
    }

    @Override
    public boolean isAppSupportShareToPublish() {
        return supports(API_SHARE, 4);
    }

    @Override
    public boolean isAppSupportShareToContacts() {
        return supports(API_CONTACTS, 1);
    }

    @Override
    public boolean isSupportOpenRecordPage() {
        return supports(API_RECORD, 1);
    }

    @Override
    public boolean isSupportApi(int apiType, int apiVersion) {
        return supports(apiType, apiVersion);
    }

    @Override
    public boolean share(Share.Request request) {
        return send(request, API_SHARE);
    }

    @Override
    public boolean shareToContacts(ShareToContact.Request request) {
        return send(request, API_CONTACTS);
    }

    @Override
    public boolean openRecordPage(OpenRecord.Request request) {
        return send(request, API_RECORD);
    }

    private boolean send(BaseReq request, int apiType) {
        for (f target : f.a(activity, CommonConstants.InvokeStrategy.AUTO)) {
            if (!target.a(apiType, 1)) {
                continue;
            }
            try {
                Intent intent = new Intent().setComponent(new ComponentName(target.a(), target.c(apiType)));
                intent.putExtra("type", request.getType());
                intent.putExtra("clientKey", DouYinOpenApiFactory.config == null ? null : DouYinOpenApiFactory.config.clientKey);
                intent.putExtra("callerPackage", activity.getPackageName());
                intent.putExtra("request", toJson(request).toString());
                if (request.extras != null) {
                    intent.putExtra("extras", request.extras);
                }
                activity.startActivity(intent);
                return true;
            } catch (JSONException | IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }

    /** The object's fields, its own and inherited, with nested objects, lists and enums. */
    private static Object toJson(Object value) throws JSONException, IllegalAccessException {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        json.put("kind", value.getClass().getSimpleName());
        for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.getType() != Bundle.class) {
                    field.setAccessible(true);
                    json.put(field.getName(), toJson(field.get(value)));
                }
            }
        }
        return json;
    }

    /** A reply carries its type, errorCode, errorMsg and, for a share, subErrorCode. */
    @Override
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        BaseResp response;
        switch (intent == null ? 0 : intent.getIntExtra("type", 0)) {
            case Authorization.TYPE_RESPONSE:
                response = new Authorization.Response();
                break;
            case 4:
                Share.Response share = new Share.Response();
                share.subErrorCode = intent.getIntExtra("subErrorCode", 0);
                response = share;
                break;
            case 6:
                response = new ShareToContact.Response();
                break;
            case 8:
                response = new OpenRecord.Response();
                break;
            case CommonAbility.TYPE_RESPONSE:
                response = new CommonAbility.Response();
                break;
            default:
                handler.onErrorIntent(intent);
                return false;
        }
        response.errorCode = intent.getIntExtra("errorCode", 0);
        response.errorMsg = intent.getStringExtra("errorMsg");
        handler.onResp(response);
        return true;
    }
}
