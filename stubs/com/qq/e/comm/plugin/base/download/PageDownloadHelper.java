// Stand-in for the ad SDK (an ad service): a landing page's downloads, each page with a download manager of its own.
package com.qq.e.comm.plugin.base.download;

import com.qq.e.comm.plugin.base.ad.model.AdItem;
import com.tencent.ams.dsdk.download.DKDownloadManager;

public class PageDownloadHelper implements DKDownloadManager.Provider {
    private FlowDownloadManager manager;

    public PageDownloadHelper(AdItem adItem) {
    }

    @Override
    public DKDownloadManager getDownloadManager(String url) {
        if (manager == null) {
            manager = new FlowDownloadManager();
        }
        return manager;
    }
}
