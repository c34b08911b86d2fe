/*
 * Drops non-positive time stamps. Each positive stamp is posted to the timeline's handler inside a
 * TimeStampRunnable, so the stamp reaches the timeline from the handler's queue.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.business.HMMediaRenderView;

class TimeStampChangedListener implements HMMediaRenderView.TimeStampChangedCallback {

    final HMTimeLineViewBase timeLine;

    TimeStampChangedListener(HMTimeLineViewBase timeLineViewBase) {
        timeLine = timeLineViewBase;
    }

    public void onTimeStampChanged(int timeStamp) {
        if(timeStamp <= 0) {
           return;
        }

        timeLine.handler.post(new TimeStampRunnable(this, timeStamp));
    }
}
