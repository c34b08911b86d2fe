/*
 * Runnable that calls refreshTimeLine on the owner's timeline view when it runs.
 */
package com.ixvevan.client.ui.timeline;

class RefreshTimeLineTask implements Runnable {
    final HMTimeLineViewBase owner;

    RefreshTimeLineTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        owner.timeLineView.refreshTimeLine();
    }
}
