/*
 * Listener for the fallback downloads: when a download finishes it reports code 1 for the owning
 * task, and errors are ignored.
 */
package com.tencent.tp.update;

class FallbackResultListener implements Downloader.DownloadListener {
    final UpdateTask owner;

    FallbackResultListener(UpdateTask task) {
        owner = task;
    }

    @Override
    public void onDownloadFinished() {
        owner.reportResult(owner.taskId, 1);
    }

    @Override
    public void onDownloadError() {

    }
}
