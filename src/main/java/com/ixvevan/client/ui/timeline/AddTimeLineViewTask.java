/*
 * Runnable that, when run, asks the owner's timeline view to hide the owner's time_line layout.
 */
package com.ixvevan.client.ui.timeline;

class AddTimeLineViewTask implements Runnable {
    final HMTimeLineViewBase owner;

    AddTimeLineViewTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        owner.timeLineView.hideLayout(owner.time_line);
    }
}
