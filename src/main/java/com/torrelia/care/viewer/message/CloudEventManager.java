/*
 * Gathers cloud event data for the viewer: per-device calendars and per-date event lists,
 * requested through HMViewerMedia and answered asynchronously through the CloudEventCallback
 * methods this object registers for. Each request returns an id; the manager keeps the ids it
 * still awaits, merges the replies, and posts a StatusHolder code on EventBus when the last reply
 * of a calendar or list query arrives, or at once when nothing could be requested. A separate
 * single-request path, queryEventList, hands one device's list to an EventListCallback; a
 * new-event push uses it to raise an alert. All state lives in one lazily created instance, so
 * each new query clears the results of the previous one.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.text.TextUtils;

import app.model.ItemSummary;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.callback.CloudEventCallback;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudEventManager implements CloudEventCallback {
    private final String tag = "CloudEventManager";
    private static CloudEventManager instance;
    private HMViewerMedia viewerMedia;
    /**
     * Device id to calendar list from the latest queryCalendars, filled as replies arrive;
     * getCalendarInfos returns this live map.
     */
    private Map<String, List<CalendarInfo>> calendarInfoMap = new HashMap<String, List<CalendarInfo>>();
    /**
     * Events merged from every device reply of the current queryEvents, in reply order; cleared at
     * the start of each query.
     */
    private List<Event> eventResults = new ArrayList<Event>();
    /**
     * Calendar request id to device id for calendar requests still awaited; an empty map means
     * every reply is in.
     */
    private Map<Integer, String> calendarQueryDevices = new HashMap<Integer, String>();
    /**
     * List request ids still awaited for the current queryEvents; replies whose ids are not here
     * are not gathered.
     */
    private List<Integer> pendingRequestIds = new ArrayList<Integer>();
    private boolean filterByType;
    /**
     * Bit mask tested against each event's type when filterByType is set.
     */
    private int eventTypeFilter;
    private boolean anyDeviceMatched;
    private ItemSummary itemSummary;
    /**
     * Only the latest queryEventList is tracked; a newer call replaces both fields, so an earlier
     * reply never reaches its callback.
     */
    private EventListCallback listCallback;
    private int listRequestId;

    /**
     * Registers this object as HMViewer's cloud event callback, so every calendar, list and notify
     * reply comes back through the overrides below.
     */
    private CloudEventManager(Context context) {
        viewerMedia = HMViewer.getInstance().getHmViewerMedia();
        HMViewer.getInstance().setCloudEventCallback(this);
        itemSummary = new ItemSummary();
    }

    public Map<String, List<CalendarInfo>> getCalendarInfos() {
        return calendarInfoMap;
    }

    /**
     * Asks for one calendar per device that has an id, and records each request id so
     * onGetCloudEventCalendar can map the reply back to its device. A null or empty list posts
     * 1042 sticky and 1041 without any request; if every device lacks an id, nothing is requested
     * and nothing is posted.
     */
    public void queryCalendars(List<Device> devices) {
        calendarInfoMap.clear();
        eventResults.clear();
        calendarQueryDevices.clear();

        if (devices == null || devices.size() <= 0) {
            routeAlarmStatus(1042);
            routeMessageEvents(1041);
            return;
        }

        for (Device device : devices) {
            if (TextUtils.isEmpty((device.getDeviceId()))) {
                continue;
            }

            int queryDay = ChargeHelper.getInstance().getRemainingEventDays(device.getDeviceId());
            HmLog.i(tag, "calculateQueryCount deviceId:" + device.getDeviceId() + ",queryDay:" + queryDay);

            // The calendar starts queryDay days back. For example, a queryDay of 7 gives the day
            // seven days before today, formatted as yyyy-MM-dd.
            String date = DateUtils.formatDateWithPattern("yyyy-MM-dd", DateUtils.addDays(new Date(), -queryDay));
            int requestId = viewerMedia.getCloudEventCalender(device.getDeviceId(), date);
            calendarQueryDevices.put(requestId, device.getDeviceId());
        }
    }

    /**
     * The adapter's header name stands for all devices; ALL selects the unfiltered path and any
     * other mask selects the type-filtered path. The result list and pending ids are cleared
     * first, so replies from an older query are no longer gathered.
     */
    public void queryEvents(String deviceId, int eventTypes, String date) {
        eventResults.clear();
        pendingRequestIds.clear();

        if (deviceId.equals(MessageDeviceAdapter.HEADER_NAME)) {
            if (eventTypes == EventType.ALL.intValue()) {
                queryAllDevicesEvents(date);
            } else {
                queryEventsByTypeAllDevices(eventTypes, date);
            }
        } else {
            if (eventTypes == EventType.ALL.intValue()) {
                queryDeviceEvents(deviceId, date);
            } else {
                queryEventsByType(deviceId, eventTypes, date);
            }
        }
    }

    /**
     * Sets the filter before the request goes out, because onGetCloudEventList reads it when the
     * reply comes back. An empty id or a device not in DeviceManager's list posts 1041 instead.
     */
    private void queryEventsByType(String deviceId, int eventTypes, String date) {
        filterByType = true;
        eventTypeFilter = eventTypes;

        if (TextUtils.isEmpty(deviceId) || !DeviceManager.getInstance().isDeviceInList(deviceId)) {
            routeMessageEvents(1041);
            return;
        }

        int requestId = viewerMedia.getCloudEventList(deviceId, date);
        pendingRequestIds.add(requestId);
    }

    /**
     * Requests one list per adapter device whose date passes isWithinDays. If no device qualifies,
     * 1041 is posted, because no reply would arrive to post 1015.
     */
    private void queryEventsByTypeAllDevices(int eventTypes, String date) {
        filterByType = true;
        anyDeviceMatched = false;
        eventTypeFilter = eventTypes;
        if (DeviceListViewAdapter.deviceList != null && DeviceListViewAdapter.deviceList.size() > 0) {
            for (Device device : DeviceListViewAdapter.deviceList) {
                if (!ChargeHelper.getInstance().isWithinDays(device.getDeviceId(), date)) {
                    continue;
                }
                anyDeviceMatched = true;
                int requestId = viewerMedia.getCloudEventList(device.getDeviceId(), date);
                pendingRequestIds.add(requestId);
            }
        }
        if (!anyDeviceMatched) {
            routeMessageEvents(1041);
        }
    }

    /**
     * Same as the typed variant, but gathers every event and also skips devices with an empty id.
     */
    private void queryAllDevicesEvents(String date) {
        filterByType = false;
        anyDeviceMatched = false;
        if (DeviceListViewAdapter.deviceList != null && DeviceListViewAdapter.deviceList.size() > 0) {
            for (Device device : DeviceListViewAdapter.deviceList) {
                if (!ChargeHelper.getInstance().isWithinDays(device.getDeviceId(), date)
                        || TextUtils.isEmpty(device.getDeviceId())) {
                    continue;
                }
                anyDeviceMatched = true;
                int requestId = viewerMedia.getCloudEventList(device.getDeviceId(), date);
                pendingRequestIds.add(requestId);
            }
        }
        if (!anyDeviceMatched) {
            routeMessageEvents(1041);
        }
    }

    private void queryDeviceEvents(String deviceId, String date) {
        filterByType = false;
        if (TextUtils.isEmpty(deviceId) || !DeviceManager.getInstance().isDeviceInList(deviceId)) {
            routeMessageEvents(1041);
            return;
        }
        int requestId = viewerMedia.getCloudEventList(deviceId, date);
        pendingRequestIds.add(requestId);
    }

    /**
     * An empty id calls back at once with null and sends no request.
     */
    public void queryEventList(String deviceId, String date, EventListCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            callback.onEventsLoaded(null);
            return;
        }
        listCallback = callback;
        listRequestId = viewerMedia.getCloudEventList(deviceId, date);
    }

    /**
     * Stores each awaited calendar as delivered. A reply that finds no calendar request
     * outstanding, including one with an unknown id, posts 1014 sticky again.
     */
    @Override
    public void onGetCloudEventCalendar(int requestId, List<CalendarInfo> infoList, HmError errorInfo) {
        if (calendarQueryDevices.containsKey(requestId)) {
            String deviceId = calendarQueryDevices.get(requestId);
            calendarInfoMap.put(deviceId, infoList);

            calendarQueryDevices.remove(requestId);
        }
        if (calendarQueryDevices.size() == 0) {
            routeAlarmStatus(1014);
        }
    }

    // posted as a sticky event
    private void routeAlarmStatus(int what) {
        // Sticky, so a subscriber that registers after the post still receives the latest status.
        EventBus.getDefault().postSticky(new StatusHolder<>(what));
    }

    @Override
    public void onGetCloudEventList(int requestId, List<Event> events, HmError errorInfo) {
        // Only replies for the current query are gathered, and only its last reply ends it (1015). The
        // type filter keeps events whose type shares any bit with the filter.
        if (pendingRequestIds.contains(requestId)) {
            // Boxing makes remove drop the matching id value; remove(int) would treat the id as a
            // list index.
            pendingRequestIds.remove(Integer.valueOf(requestId));
            if (filterByType) {
                for (Event event : events) {
                    if (eventTypeFilter == EventType.ALL.intValue()) {
                        eventResults.add(event);
                    } else {
                        // A mask with several bits matches any one of them. For example, the
                        // combined doorbell mask from MessageTypeAdapter keeps both DOORBELL and
                        // INNER_DOORBELL events.
                        if ((event.getEventType() & eventTypeFilter) > 0) {
                            eventResults.add(event);
                        }
                    }
                }
            } else {
                eventResults.addAll(events);
            }
            // Only the reply that empties the pending list posts 1015, so a query over three
            // devices posts once.
            if (pendingRequestIds.size() == 0) {
                routeMessageEvents(1015);
            }
        }

        // drop low-power events from the list handed to the callback
        for (Event event : new ArrayList<Event>(events)) {
            if (event.getEventType() == EventType.LOW_POWER_ALARM.intValue()
                    || event.getEventType() == EventType.LOW_POWER_SHUTDOWN.intValue()) {
                events.remove(event);
            }
        }

        // Hands over only the reply whose id matches the latest queryEventList request.
        if (listRequestId == requestId && listCallback != null) {
            listCallback.onEventsLoaded(events);
        }
    }

    public List<Event> getEvents() {
        return eventResults;
    }

    @Override
    public void onNewCloudEventNotify(String deviceId, int num, String deviceName) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        if (TextUtils.isEmpty(deviceName)) {
            return;
        }

        int count = PreferenceStore.getInstance(CareViewerApplication.getInstance().getContext())
                .getInt(deviceId + "Event", 0);
        count += num;
        PreferenceStore.getInstance(CareViewerApplication.getInstance().getContext()).putInt(deviceId + "Event", count);

        // A single ItemSummary instance is reused and changed on each notify, so any holder of an
        // earlier post sees the newest values.
        itemSummary.setTitle(deviceId);
        itemSummary.setCount(num);
        itemSummary.setLabel(deviceName);
        EventBus.getDefault().post(itemSummary);

        queryTodayEvents(deviceId);
    }

    private void queryTodayEvents(String deviceId) {
        String today = DateUtils.formatDateWithPattern("yyyy-MM-dd", new Date());
        queryEventList(deviceId, today, new EventAlertCallback(this, deviceId));
    }

    /**
     * Defaults to enabled for devices with no saved setting. It is package-visible so
     * EventAlertCallback can read it.
     */
    final boolean isFullScreenAlertEnabled(String deviceId) {
        return PreferenceStore.getInstance(CareViewerApplication.getInstance().getContext(), "full_screen_alert")
                .getBoolean(deviceId, true);
    }

    /**
     * Posted without sticky, so only subscribers registered at that moment receive it.
     */
    private void routeMessageEvents(int what) {
        EventBus.getDefault().post(new StatusHolder(what));
    }

    /**
     * Only the first call constructs the instance; later calls return it whatever context they
     * pass.
     */
    public static CloudEventManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudEventManager(context);
        }
        return instance;
    }

    public interface EventListCallback {
        void onEventsLoaded(List<Event> events);
    }
}
