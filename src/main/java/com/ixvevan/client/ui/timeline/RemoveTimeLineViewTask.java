/*
 * Runnable that removes the owner's time_line view from timeLineView_container when it runs.
 */
package com.ixvevan.client.ui.timeline;

 class RemoveTimeLineViewTask implements Runnable {
    final HMTimeLineViewBase owner;

    RemoveTimeLineViewTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        owner.timeLineView_container.removeView(owner.time_line);
    }
}
