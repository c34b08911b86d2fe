package com.ixvevan.client.ui.timeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeLineHandler extends Handler {
    final TimeLineView timeLine;

    TimeLineHandler(TimeLineView timeLineView, Looper mainLooper) {
        super(mainLooper);
        timeLine = timeLineView;
    }

    /**
     * Message codes: 1000 hides the progress dialog, 1001 places event images, 1002 hands events
     * over and loads the first page.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // place the event images on the time line
            case 1001: {
                timeLine.placeEventImages(timeLine.timelineEvents);
                break;
            }
            // hand the time line events to the callback
            case 1002: {
                timeLine.callback.onGetTimeLineEvent(timeLine.events);
                timeLine.loadInitialPage();

                break;
            }

            // hide the progress dialog
            case 1000: {
                timeLine.callback.onDismissProgressDialog();
                break;
            }

            default: {
                break;
            }
        }
    }
}
