/*
 * Runs on the given looper and applies two kinds of message to the timeline view it was built
 * with: 1000 polls the scroll position until it settles and then reports the time under the
 * cursor, and 1001 redraws the events. It reads and writes the view's package fields directly, so
 * the view and this handler share that state.
 */
package com.ixvevan.client.ui.timeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixvevan.client.bean.Event;

import java.util.List;

class BaseTimeLineHandler extends Handler {
    final BaseTimeLineView view;

    BaseTimeLineHandler(BaseTimeLineView params, Looper looper) {
        super(looper);
        this.view = params;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The scroll counts as finished when scrollY is unchanged since the last poll.
            // Otherwise the handler records the new position and polls again in 200 ms.
            case 1000:
                if (view.spareCount == view.getScrollY()) {
                    view.isTouching = false;
                    // No report is made when the time is empty or no listener is set, though
                    // isTouching is still cleared.
                    if (view.scrollListener != null && !TextUtils.isEmpty(view.currentTime)) {
                        // spareString keeps the last time that was reported.
                        view.spareString = view.currentTime;
                        view.scrollListener.onTimeFinished(view.currentTime, view.spareCount);
                    }
                } else {
                    // The next poll compares the scroll position against the value stored just
                    // below.
                    view.handler.sendEmptyMessageDelayed(1000, 200);
                    view.spareCount = view.getScrollY();
                }
                break;
            case 1001:
                // msg.obj must be a List<Event>, because this cast is unchecked.
                List<Event> eventList = (List<Event>) msg.obj;
                // Drawing runs on this handler's looper, whichever thread sent the message.
                view.drawEvents(eventList);
                break;
        }
    }
}
