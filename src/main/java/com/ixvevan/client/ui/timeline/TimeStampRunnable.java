/*
 * Writes the posted stamp into the timeline's curTimeStamp, then calls updateTimeStamp once the
 * field holds the new value.
 */
package com.ixvevan.client.ui.timeline;

class TimeStampRunnable implements Runnable {

    final TimeStampChangedListener owner;
    final int timeStamp;

    TimeStampRunnable(TimeStampChangedListener timeStampChangedListener, int stamp) {
        owner = timeStampChangedListener;
        timeStamp = stamp;
    }

    public void run() {

        owner.timeLine.curTimeStamp = timeStamp;

       owner.timeLine.updateTimeStamp();
    }
}
