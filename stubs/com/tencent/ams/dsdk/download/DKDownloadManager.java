// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): the host's download manager, and what provides one.
package com.tencent.ams.dsdk.download;

public interface DKDownloadManager {
    interface Provider {
        DKDownloadManager getDownloadManager(String url);
    }
}
