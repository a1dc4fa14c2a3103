// Stand-in for the ad SDK (an ad service): finds the module that offers an API.
package com.qq.e.comm.plugin.router;

import com.qq.e.comm.plugin.base.download.FlowDownloadManager;

public class PublicApiHelper {
    public static <T extends PublicApi> T getModuleApi(Class<T> api) {
        if (api == PublicApi.DownloadManagerApi.class) {
            return api.cast(FlowDownloadManager.tasks());
        }
        throw new IllegalArgumentException("no module offers " + api.getName());
    }
}
