/*
 * Calls playEnd on the listener's timeline when it is run from the timeline handler's queue.
 */
package com.ixvevan.client.ui.timeline;

class PlayEndRunnable implements Runnable {
    final PlayEndedListener owner;
    PlayEndRunnable(PlayEndedListener listener) {
        owner = listener;
    }

    public void run() {
        owner.timeLine.playEnd();
    }
}
