/*
 * Runnable that sends two progress numbers to the progress callback registered under a request id.
 */
package com.torrelia.framwork.base;

class ProgressNotifyTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final int firstValue;
    final int secondValue;

    ProgressNotifyTask(RequestManager outer, int requestId, int firstValue, int secondValue) {
        this.outer = outer;
        this.requestId = requestId;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public void run() {
        // The callback is looked up but not removed, so it keeps receiving later progress updates.
        // An unregistered id is silently ignored.
        RequestManager.ProgressCallback progressCallback = this.outer.progressCallbacks.get(this.requestId);
        if (progressCallback == null) {
            return;
        }
        progressCallback.onProgress(this.firstValue, this.secondValue);
    }
}
