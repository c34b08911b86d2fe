/*
 * Receives local event query results and new-event notifications from the native layer for a
 * TimeLineView. An event list is accepted only when it matches the view's current eventRequestId
 * and carries HM_OK. It is then filtered to motion and human-detection events and passed to
 * handleEventList. A new-event notification triggers a fresh event request only after needsRefresh
 * is set.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.util.ArrayList;
import java.util.List;

class LocalEventQueryListener implements NativeInternal.LocalEventListener {

    final TimeLineView timeLine;

    LocalEventQueryListener(TimeLineView timeLineView) {
        timeLine = timeLineView;
    }

    /**
     * Calendar results for local events are ignored.
     */
    public void onGetLocalEventCalendar(final int requestId, final List<CalendarInfo> calendarInfoList, final HmError hmError) {
    }

    public void onGetLocalEventList(int requestId, List<Event> eventList, HmError hmError) {
        HmLog.i(TimeLineView.TAG2, "onGetLocalEventList: requestId:" + requestId + ",hmError:" + hmError);

        if(timeLine.eventRequestId != requestId || hmError != HmError.HM_OK) {
            return;
        }
        List<Event> events = new ArrayList<>();
        // On success eventList must be non-null; its size is read once before the loop.
        for(int i = 0, count = eventList.size();i < count;i++) {
            Event event = eventList.get(i);

            // keep only motion and human detection events
            if(!((event.getEventType() & (EventType.MOTION.intValue() |
                    EventType.HUMAN_DETECT.intValue())) > 0)) {
                continue;
            }

            // An event with any bit of either type is kept, even if other type bits are set too.
            events.add(event);
        }

        timeLine.handleEventList(events);
    }

    public void onNewLocalEventNotify(final String deviceId, final int eventType, final String deviceTime) {
        // needsRefresh is set by SliceLoadRunnable once slices are applied, so notifications
        // before that are dropped. The device, type and time arguments are not used.
        if(!timeLine.needsRefresh) {
            return;
        }

        timeLine.requestEventList();
    }
}
