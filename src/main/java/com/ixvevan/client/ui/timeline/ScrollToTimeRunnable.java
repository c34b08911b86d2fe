/*
 * Scrolls the timeline's inner view to the stored vertical offset, then refreshes the displayed
 * current time from curPlayTime.
 */
package com.ixvevan.client.ui.timeline;

class ScrollToTimeRunnable implements Runnable {


    final HMTimeLineViewBase timeLine;

    final int scrollY;
    ScrollToTimeRunnable(HMTimeLineViewBase timeLineViewBase, int y) {
        timeLine = timeLineViewBase;
        scrollY = y;
    }

    public void run() {
        timeLine.timeLineView.scrollTo(0, scrollY);
        timeLine.refreshCurTime(timeLine.curPlayTime);
    }
}
