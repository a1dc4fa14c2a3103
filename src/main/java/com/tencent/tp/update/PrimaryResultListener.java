/*
 * Listener that UpdateTask hands to every progress dialog. When it fires, it cancels the whole
 * task: it stops the checker, closes the dialog, cancels any downloader and reports code 0.
 */
package com.tencent.tp.update;

class PrimaryResultListener implements Downloader.DownloadListener {
    final UpdateTask owner;

    PrimaryResultListener(UpdateTask task) {
        owner = task;
    }

    @Override
    public void onDownloadFinished() {
        owner.cancelled = true;
        owner.checker.stop();
        if(owner.progressView != null) {
            owner.progressView.dismiss();
            owner.progressView = null;
        }
        if(owner.downloader != null) {
            owner.downloader.cancel();
            owner.downloader = null;
        }
        owner.reportResult(owner.taskId, 0);
    }

    @Override
    public void onDownloadError() {

    }
}
