/*
 * Keeps one shared instance that asks HMViewerMedia for a device's local event calendar and event
 * lists, and receives the answers as its LocalEventCallback. Each load stores the request id the
 * query returns, and the matching callback ignores answers with any other id, so only the latest
 * request of each kind changes state. Calendar answers go into calendarMap under the device id,
 * and event answers are filtered by type into eventList. Both then post a StatusHolder on
 * EventBus, so subscribers can read the results through the getters.
 */
package com.torrelia.care.viewer.message;

import android.text.TextUtils;

import app.model.ItemDetail;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.callback.LocalEventCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalEventManager implements LocalEventCallback {
    private final String TAG = "LocalEventManager";

    private HMViewerMedia hmViewerMedia;
    private Map<String, List<CalendarInfo>> calendarMap = new HashMap<>();
    private List<Event> eventList = new ArrayList<>();
    private ItemDetail notification;

    /**
     * These hold the ids of the latest calendar and event requests and the type bit mask for
     * filtering events. Each load call overwrites them.
     */
    private int eventRequestId, calendarRequestId, eventTypeFilter;
    private String deviceId;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LocalEventManager instance;

    public static LocalEventManager getInstance() {
        if (instance == null) {
            instance = new LocalEventManager();
        }

        return instance;
    }

    private LocalEventManager() {
        this.hmViewerMedia = HMViewer.getInstance().getHmViewerMedia();
        // Registering here sends HMViewer's local-event callbacks to this instance, so the results
        // arrive only once it has been created.
        HMViewer.getInstance().setLocalEventCallback(this);
        notification = new ItemDetail();
    }

    public Map<String, List<CalendarInfo>> getCalendarMap() {
        return calendarMap;
    }

    public List<Event> getEventList() {
        return eventList;
    }

    @Override
    public void onGetLocalEventCalendar(int requestId, List<CalendarInfo> calendarInfoList, HmError hmError) {
        HmLog.i(TAG, "onGetLocalEventCalendar: requestId:" + requestId + ",hmError:" + hmError);

        if (calendarRequestId == requestId) {
            if (calendarInfoList != null && calendarInfoList.size() > 0) {
                for (CalendarInfo info : calendarInfoList) {
                    HmLog.i(TAG, "onGetLocalEventCalendar: " + info.getDay());
                }
            }

            // Stored even when the list is null or empty, and it replaces any earlier entry for
            // the device.
            calendarMap.put(deviceId, calendarInfoList);

            // Posted sticky, so a subscriber that registers later still receives the
            // calendar-ready status.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new StatusHolder<>(1047));
        }
    }

    @Override
    public void onGetLocalEventList(int requestId, List<Event> eventList, HmError hmError) {
        HmLog.i(TAG, "onGetLocalEventList: requestId:" + requestId + ",hmError:" + hmError);

        if (eventRequestId == requestId) {
            // A null list counts as zero events.
            int size = eventList == null ? 0 : eventList.size();
            for (int i = 0; i < size; i++) {
                Event event = eventList.get(i);
                // An event is kept when its type shares a set bit with the filter. For example,
                // type 4 with filter 6 gives 4 and is kept, while type 1 with filter 6 gives 0 and
                // is dropped.
                if ((event.getEventType() & eventTypeFilter) > 0) {
                    this.eventList.add(event);
                }
            }
            // Not sticky, unlike the calendar status. Because loadEvents cleared eventList, the
            // list holds just this answer's matching events.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StatusHolder(1049));
        }
    }

    @Override
    public void onNewLocalEventNotify(String deviceId, int eventType, String alarmTime) {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(alarmTime)) {
            notification.setTitle(deviceId);
            notification.setCount(eventType);
            notification.setLabel(alarmTime);
            // The same ItemDetail object is refilled and posted again for each notification. It
            // carries the device id as title, the event type as count and the alarm time as label.
            org.greenrobot.eventbus.EventBus.getDefault().post(notification);
        }
    }

    public void loadCalendar(String deviceId) {
        this.deviceId = deviceId;

        int queryCount = ChargeHelper.getInstance().getRemainingEventDays(deviceId);
        HmLog.i(TAG, "calculateQueryCount deviceId:" + deviceId + ",queryDay:" + queryCount);

        // The query starts queryCount days before now, written as yyyy-MM-dd. For example, 7
        // remaining days asks for everything from a week ago onward.
        Date date = DateUtils.addDays(new Date(), -queryCount);
        String startTime = DateUtils.formatDateWithPattern("yyyy-MM-dd", date);
        // The id is kept so onGetLocalEventCalendar can match its answer.
        calendarRequestId = hmViewerMedia.getLocalEventCalender(deviceId, startTime);
    }

    public void loadEvents(String deviceId, int eventType, String time) {
        this.deviceId = deviceId;
        this.eventTypeFilter = eventType;

        // Cleared before the query, so the callback's results replace the previous list instead of
        // adding to it.
        eventList.clear();

        eventRequestId = hmViewerMedia.getLocalEventList(deviceId, time);
    }

}
