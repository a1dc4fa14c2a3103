// Stand-in for the ad SDK (an ad service): the APIs its modules offer each other.
package com.qq.e.comm.plugin.router;

import com.qq.e.comm.plugin.base.ad.model.DownloadTask;

public interface PublicApi {
    interface DownloadManagerApi extends PublicApi {
        DownloadTask getTask(String packageName);
    }
}
