// Stand-in for the Xiaohongshu (XHS) share SDK: registration checks the app key and the file
// provider's authority, a note is handed to the XHS app with an intent, and the app's reply, a
// broadcast, reaches the share callback.
package com.xingin.xhssharesdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.UUID;

public class XhsShareSdk {

    public static final String XHS_PACKAGE = "com.xingin.xhs";
    public static final String ACTION_SHARE_NOTE = "com.xingin.xhs.action.SHARE_NOTE";
    /** The action of the XHS app's reply broadcast. */
    public static final String ACTION_SHARE_RESULT = "com.xingin.xhssharesdk.action.SHARE_RESULT";
    public static final int ERROR_NOT_REGISTERED = -1;

    private static String appKey;
    private static XhsShareCallback shareCallback;
    private static Context receiverContext;

    private static final BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent reply) {
            String sessionId = reply.getStringExtra("sessionId");
            int code = reply.getIntExtra("errorCode", 0);
            if (shareCallback == null) {
                return;
            }
            if (code == 0) {
                shareCallback.onSuccess(sessionId);
            } else {
                String message = reply.getStringExtra("errorMessage");
                shareCallback.onError(sessionId, code, message, null);
                shareCallback.onError2(sessionId, code, reply.getIntExtra("oldErrorCode", code), message, null);
            }
        }
    };

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static void registerApp(Context context, String key, XhsShareGlobalConfig config, XhsShareRegisterCallback callback) {
        if (TextUtils.isEmpty(key)) {
            callback.onError(1, "app key is empty", null);
            return;
        }
        if (context.getPackageManager().resolveContentProvider(config.fileProviderAuthority, 0) == null) {
            callback.onError(2, "no provider for " + config.fileProviderAuthority, null);
            return;
        }
        if (receiverContext != context.getApplicationContext()) {
            receiverContext = context.getApplicationContext();
            ContextCompat.registerReceiver(receiverContext, replyReceiver,
                    new IntentFilter(ACTION_SHARE_RESULT), ContextCompat.RECEIVER_EXPORTED);
        }
        appKey = key;
        callback.onSuccess();
    }

    public static void shareNote(Context context, XhsNote note) {
        String sessionId = UUID.randomUUID().toString();
        if (appKey == null) {
            if (shareCallback != null) {
                shareCallback.onError2(sessionId, ERROR_NOT_REGISTERED, ERROR_NOT_REGISTERED, "app not registered", null);
            }
            return;
        }
        Intent intent = new Intent(ACTION_SHARE_NOTE).setPackage(XHS_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("appKey", appKey);
        intent.putExtra("callerPackage", context.getPackageName());
        intent.putExtra("title", note.title);
        intent.putExtra("content", note.content);
        if (note.imageInfo != null) {
            ArrayList<Uri> images = new ArrayList<>();
            for (XhsImageResourceBean image : note.imageInfo.images) {
                images.add(image.uri);
            }
            intent.putParcelableArrayListExtra("images", images);
        }
        if (note.videoInfo != null) {
            intent.putExtra("video", note.videoInfo.video.uri);
            intent.putExtra("videoCover", note.videoInfo.cover.uri);
        }
        context.startActivity(intent);
    }

    public static void openUrlInXhs(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(XHS_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
