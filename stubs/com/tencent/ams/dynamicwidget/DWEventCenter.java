// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): what the engine reports while it makes a page.
package com.tencent.ams.dynamicwidget;

import com.tencent.ams.dynamicwidget.data.AdInfo;

public class DWEventCenter {
    public interface EventListener {
        void onTemplateConfigLoadStart(String id);

        void onTemplateConfigLoadSuccess(String id);

        void onTemplateConfigLoadFailed(String id, Integer errorCode);

        void onEngineInitStart(String id);

        void onEngineInitSuccess(String id);

        void onEngineInitFailed(String id, int errorCode);

        void onEngineNotReady(String id, AdInfo adInfo, long time, int errorCode);

        void onEngineSoLoadSuccess(String id, int code);

        void onEngineSoLoadFailed(String id, int errorCode);

        void onJsRuntimeError(String id, AdInfo adInfo, String msg);

        void onViewCreateStart(String id, AdInfo adInfo, long time);

        void onViewCreateSuccess(String id, AdInfo adInfo);

        void onViewCreateFailed(String id, AdInfo adInfo, int errorCode);

        void onViewWillShow(String id, AdInfo adInfo);

        void onViewRenderFinish(String id, AdInfo adInfo);

        void onViewRenderTimeout(String id, AdInfo adInfo);
    }
}
