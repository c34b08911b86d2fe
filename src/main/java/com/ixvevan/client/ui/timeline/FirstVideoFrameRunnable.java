/*
 * When run from the timeline handler's queue, calls recvFirstVideoFrame on the timeline that the
 * owning callback holds.
 */
package com.ixvevan.client.ui.timeline;

class FirstVideoFrameRunnable implements Runnable {

    final FirstVideoFrameCallback owner;

    FirstVideoFrameRunnable(FirstVideoFrameCallback firstVideoFrameCallback) {
        owner = firstVideoFrameCallback;
    }

    public void run() {

        owner.timeLine.recvFirstVideoFrame();
    }
}
