/*
 * Receives cloud event callbacks for one TimeLineView and feeds matching results back into it. A
 * new-event notice triggers a fresh event request only while the view has needsRefresh set. An
 * event list is used only when its request id equals the view's eventRequestId and the error is
 * HM_OK. Only motion events are then passed to handleEventList.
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

class TimeLineCloudEventListener implements NativeInternal.CloudEventListener {
    final TimeLineView view;

    TimeLineCloudEventListener(TimeLineView params) {
        this.view = params;
    }

    @Override
    public void onNewCloudEventNotify(String deviceId, int channel, String eventTime) {
        if (!view.needsRefresh) {
            return;
        }
        view.requestEventList();
    }

    @Override
    public void onGetCloudEventList(final int requestId, final List<Event> eventList, final HmError hmError) {
        HmLog.i(TimeLineView.TAG2, "onGetLocalEventList: requestId:" + requestId + ",hmError:" + hmError);
        if (view.eventRequestId != requestId) {
            return;
        }
        if (hmError == HmError.HM_OK) {
            List<Event> list = new ArrayList<>();
            for (int i = 0, len = eventList.size(); i < len; i++) {
                Event event = eventList.get(i);
                // Keeps an event when its type bitmask shares any bit with MOTION, so an event
                // flagged as motion plus another type still passes.
                if ((event.getEventType() & EventType.MOTION.intValue()) > 0) {
                    list.add(event);
                }
            }
            view.handleEventList(list);
        }
    }

    @Override
    public void onGetCloudEventCalendar(int requestId, List<CalendarInfo> calendarInfoList, HmError hmError) {

    }
}
