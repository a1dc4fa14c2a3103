// Stand-in for the Douyin open SDK: the app's interface to the Douyin-family apps.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public interface DouYinOpenApi {
    boolean isAppInstalled();

    boolean isAppSupportAuthorization();

    boolean isSupportSwitchAccount();

    boolean isAppSupportShare();

    boolean isShareSupportFileProvider();

    boolean isAppSupportMixShare();

    boolean isAppSupportShareToPublish();

    boolean isAppSupportShareToContacts();

    boolean isSupportOpenRecordPage();

    boolean isSupportApi(int apiType, int apiVersion);

    boolean share(Share.Request request);

    boolean shareToContacts(ShareToContact.Request request);

    boolean openRecordPage(OpenRecord.Request request);

    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
