/*
 * Clears the owner's pauseSpeed flag, which lets TimeStampTicker resume advancing the timestamp.
 */
package com.ixvevan.client.ui.timeline;

class ResetPauseSpeedTask implements Runnable {
    final HMTimeLineViewBase owner;

    ResetPauseSpeedTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        owner.pauseSpeed =false;
    }
}
