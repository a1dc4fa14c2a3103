// Stand-in for the ad SDK (an ad service): turns an ad into what the dynamic-page engine reads.
package com.qq.e.comm.plugin.base.ad.convert;

import com.qq.e.comm.plugin.base.ad.model.AdItem;
import com.tencent.ams.dynamicwidget.data.AdInfo;

public class AdInfoConverter {
    public static AdInfo convert(AdItem adItem) {
        return new AdInfo(adItem.getCl(), adItem.getDynamicPageInfo().getTemplateId(), adItem.getExtraInfo());
    }
}
