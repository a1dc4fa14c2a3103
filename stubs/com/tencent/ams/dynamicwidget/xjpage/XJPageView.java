// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): the page's view. It keeps the listener the engine reports to; no
// script runs, so it reports no engine events of its own.
package com.tencent.ams.dynamicwidget.xjpage;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.ams.dsdk.download.DKDownloadManager;
import com.tencent.ams.dsdk.event.DKMethodHandler;
import com.tencent.ams.dynamicwidget.DWEventCenter;
import com.tencent.ams.dynamicwidget.data.AdInfo;
import com.tencent.ams.mosaic.MosaicEvent;

public class XJPageView extends FrameLayout {
    public final DWEventCenter.EventListener listener;

    public XJPageView(Context context, AdInfo adInfo, DKMethodHandler methodHandler,
                      DKDownloadManager.Provider downloads, DWEventCenter.EventListener listener) {
        super(context);
        this.listener = listener;
    }

    public void onEvent(MosaicEvent event) {
    }
}
