/*
 * Applies loaded media slices to the timeline. A non-empty list is merged for the current date
 * with 30000L and set, and the loading callback fires if iconPending is not yet set. A null or
 * empty list clears the slices. needsRefresh is then set either way, which lets new local event
 * notifications start event requests.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.bean.MediaSlice;

import java.util.List;

class SliceLoadRunnable implements Runnable {
    final TimeLineView timeLine;

    SliceLoadRunnable(TimeLineView timeLineView) {
        timeLine = timeLineView;
    }

    public void run() {
        if(timeLine.mediaSlices != null && timeLine.mediaSlices.size() > 0) {
            timeLine.setMediaSlices(timeLine.mergeSlicesForDate(timeLine.currentDate, timeLine.mediaSlices, 30000L));
            if(!timeLine.iconPending) {
                timeLine.callback.onTimeLineIconLoading();
            }
        }else {
            timeLine.setMediaSlices((List<MediaSlice>)null);
        }

        timeLine.needsRefresh = true;
    }
}
