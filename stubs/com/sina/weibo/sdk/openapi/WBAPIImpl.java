// Stand-in for the Weibo share SDK: talks to the Weibo app through intents. The app's presence is
// read from the PackageManager; sign-in and share start the app's activity for a result (or the
// web page where the call allows it), and the result is parsed into the listener's call.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.ArrayList;
import java.util.List;

class WBAPIImpl implements IWBAPI {

    static final String WEIBO_PACKAGE = "com.sina.weibo";
    static final int AUTH_REQUEST_CODE = 32973;
    static final int SHARE_REQUEST_CODE = 10001;

    /** What registerApp accepted, for every IWBAPI of the process. */
    private static AuthInfo registered;

    private final Context context;
    private WbAuthListener authListener;

    WBAPIImpl(Context context) {
        this.context = context;
    }

    @Override
    public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
        if (TextUtils.isEmpty(authInfo.getAppKey())) {
            listener.onInitFailure(new IllegalArgumentException("app key is empty"));
            return;
        }
        registered = authInfo;
        listener.onInitSuccess();
    }

    @Override
    public boolean isWBAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isWBAppSupportMultipleImage() {
        // Any installed Weibo app counts as supporting several images here; the Weibo SDK also
        // checks the installed app's version.
        return isWBAppInstalled();
    }

    @Override
    public void authorize(Activity activity, WbAuthListener listener) {
        if (isWBAppInstalled()) {
            authorizeClient(activity, listener);
        } else {
            authorizeWeb(activity, listener);
        }
    }

    @Override
    public void authorizeClient(Activity activity, WbAuthListener listener) {
        if (!isWBAppInstalled()) {
            listener.onError(new UiError(-2, "Weibo app not installed", null));
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(WEIBO_PACKAGE, "com.sina.weibo.SSOActivity");
        startAuth(activity, listener, intent);
    }

    @Override
    public void authorizeWeb(Activity activity, WbAuthListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (registered != null) {
            intent.setData(Uri.parse("https://open.weibo.cn/oauth2/authorize?response_type=token").buildUpon()
                    .appendQueryParameter("client_id", registered.getAppKey())
                    .appendQueryParameter("redirect_uri", registered.getRedirectUrl())
                    .appendQueryParameter("scope", registered.getScope()).build());
        }
        startAuth(activity, listener, intent);
    }

    private void startAuth(Activity activity, WbAuthListener listener, Intent intent) {
        if (registered == null) {
            listener.onError(new UiError(-1, "app not registered", null));
            return;
        }
        authListener = listener;
        intent.putExtra("appKey", registered.getAppKey());
        intent.putExtra("redirectUri", registered.getRedirectUrl());
        intent.putExtra("scope", registered.getScope());
        intent.putExtra("packagename", activity.getPackageName());
        activity.startActivityForResult(intent, AUTH_REQUEST_CODE);
    }

    @Override
    public boolean isAuthorizeResult(int requestCode, int resultCode, Intent data) {
        return requestCode == AUTH_REQUEST_CODE && authListener != null;
    }

    @Override
    public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        WbAuthListener listener = authListener;
        authListener = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.hasExtra("error")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error"),
                    data.getStringExtra("error_description")));
        } else {
            listener.onComplete(new Oauth2AccessToken(data.getStringExtra("uid"), data.getStringExtra("access_token")));
        }
    }

    @Override
    public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
        Intent intent;
        if (isWBAppInstalled()) {
            intent = new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY");
            intent.setPackage(WEIBO_PACKAGE);
            List<Uri> granted = new ArrayList<>();
            if (message.multiImageObject != null) {
                granted.addAll(message.multiImageObject.imageList);
            }
            if (message.videoSourceObject != null) {
                granted.add(message.videoSourceObject.videoPath);
            }
            for (Uri uri : granted) {
                activity.grantUriPermission(WEIBO_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else if (!clientOnly) {
            Uri.Builder page = Uri.parse("https://service.weibo.com/share/share.php").buildUpon();
            if (message.textObject != null) {
                page.appendQueryParameter("title", message.textObject.text);
            }
            if (message.mediaObject != null) {
                page.appendQueryParameter("url", message.mediaObject.actionUrl);
            }
            intent = new Intent(Intent.ACTION_VIEW, page.build());
        } else {
            return;
        }
        if (registered != null) {
            intent.putExtra("appKey", registered.getAppKey());
        }
        message.writeTo(intent);
        activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }

    @Override
    public boolean isShareResult(int requestCode, int resultCode, Intent data) {
        return requestCode == SHARE_REQUEST_CODE;
    }

    /** The reply's code: 0 done, 1 cancelled, anything else failed. */
    @Override
    public void doResultIntent(Intent data, WbShareCallback callback) {
        int code = data == null ? 1 : data.getIntExtra("_weibo_resp_errcode", -1);
        if (code == 0) {
            callback.onComplete();
        } else if (code == 1) {
            callback.onCancel();
        } else {
            callback.onError(new UiError(code, data.getStringExtra("_weibo_resp_errstr"), null));
        }
    }
}
