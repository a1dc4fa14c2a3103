// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): whether the pages are in front; switches are logged through GDTLogger.
package com.tencent.ams.mosaic;

import com.qq.e.comm.util.GDTLogger;

public class MosaicManager {
    private static final MosaicManager instance = new MosaicManager();

    public static MosaicManager getInstance() {
        return instance;
    }

    public void onSwitchForeground() {
        GDTLogger.i("Mosaic foreground");
    }

    public void onSwitchBackground() {
        GDTLogger.i("Mosaic background");
    }
}
