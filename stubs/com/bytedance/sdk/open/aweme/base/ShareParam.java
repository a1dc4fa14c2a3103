// Stand-in for the Douyin open SDK: the extra settings of a new-style share.
package com.bytedance.sdk.open.aweme.base;

import com.bytedance.sdk.open.aweme.base.openentity.permission.DownloadType;
import com.bytedance.sdk.open.aweme.base.openentity.permission.PrivateStatus;

public class ShareParam {
    public TitleObject titleObject;
    public StickersObject stickersObject;
    public int shareDailyBGBaseColor;
    public int shareDailyBGComplementaryColor;
    public int dailyScale;
    public String shareDailyBGUrl;
    public PrivateStatus privateStatus;
    public DownloadType downloadType;
    public String poiId;
    public MusicParamObject musicParamObject;
}
