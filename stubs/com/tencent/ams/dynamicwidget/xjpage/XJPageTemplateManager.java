// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): the page templates that have been fetched.
package com.tencent.ams.dynamicwidget.xjpage;

import java.util.HashSet;
import java.util.Set;

public enum XJPageTemplateManager {
    INSTANCE;

    private final Set<String> templates = new HashSet<>();

    public void put(String templateId) {
        templates.add(templateId);
    }

    public boolean isTemplateExist(String templateId) {
        return templateId != null && templates.contains(templateId);
    }
}
