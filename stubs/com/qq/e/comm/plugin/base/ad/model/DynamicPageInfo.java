// Stand-in for the ad SDK (an ad service): the dynamic page an ad carries.
package com.qq.e.comm.plugin.base.ad.model;

public class DynamicPageInfo {
    private final String templateId;

    public DynamicPageInfo(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }
}
