/*
 * Draws one device channel's media slices and events for a date, fetching them from the viewer
 * media layer in a chain of requests. initialize registers five listeners with
 * NativeEventDispatcher, and updateTimeOffset removes them after a reset. computeLayout asks for
 * the calendar. onCalendarList then requests slices and the icon, onMediaSliceList pages through
 * slices, posts them and requests events, and handleEventList stores and draws those. Each step
 * keeps its request id in a field and drops replies carrying another id. Progress and results go
 * to the TimeLineCallback, which must be set before computeLayout.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.bean.EventChargeInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerMedia;
import com.ixvevan.client.business.NativeEventDispatcher;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.glide.GlideImageManager;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

final class TimeLineView extends BaseTimeLineView {
    static final String TAG2 = TimeLineView.class.getName();
    private static final Object sLock = new Object();
    private Context context2;
    private HMViewerMedia viewerMedia;
    private String deviceId;
    private int channel;
    private int sourceType;
    long calendarRequestId;
    int eventRequestId;
    private int lastEventCount;
    /**
     * Slice page size for record queries; a page that comes back this full triggers a request for
     * the next page.
     */
    private int pageSize = 60;
    long sliceRequestId;
    /**
     * Every slice received for the date, accumulated across pages and reversed once complete.
     */
    public List<MediaSlice> mediaSlices = new ArrayList<>(0);
    public List<Event> events = new ArrayList<>(0);
    List<Event> timelineEvents = new ArrayList<>(0);
    /**
     * Maps each placed event to its image view; insertion order lets loadEventImages walk
     * placements backwards.
     */
    private Map<Event, RoundedImageView> eventImages = new LinkedHashMap<>();
    private boolean initialized;
    private String startTime;
    /**
     * One-slot out parameter that getRecordTimeAxisIcon may fill with an icon path.
     */
    private String[] iconPathHolder = new String[1];
    int iconRequestId;
    boolean iconPending;
    TimeLineCallback callback;
    /**
     * firstItem and currentTop carry placement state between placeEventImages calls; currentTop is
     * the top offset of the last image placed.
     */
    private boolean firstItem = true;
    private int currentTop;
    private int scaleLevel = 1;
    /**
     * Set when slices fail or the date is outside storage; a new cloud event notice refetches
     * events only while it is true.
     */
    boolean needsRefresh;

    public TimeLineView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Runs once until reset clears initialized. It picks the time to select in this order:
     * startTime, then the first slice's start, then the first event's create time, and finally
     * currentDate with the present clock time.
     */
    final void loadInitialPage() {
        if (initialized) {
            return;
        }
        initialized = true;
        String time;
        if (TextUtils.isEmpty(startTime)) {
            if (mediaSlices != null && mediaSlices.size() > 0) {
                time = mediaSlices.get(0).getStartTime();
            } else if (events != null && events.size() > 0) {
                time = events.get(0).getCreateTime();
            } else {
                time = currentDate + " " + HMUtil.parseTimeFormater("HH:mm:ss");
            }
        } else {
            time = startTime;
        }
        selectTime(time);
    }

    /**
     * Clears the view and unregisters every listener that initialize added, so no later reply
     * reaches this instance.
     */
    public void updateTimeOffset() {
        reset();
        NativeEventDispatcher.getInstance().removeCommonRequestListener(mediaSliceListener);
        NativeEventDispatcher.getInstance().removeRecordListener(notifyListener);
        NativeEventDispatcher.getInstance().removeCloudRecordListener(calendarListener);
        NativeEventDispatcher.getInstance().removeLocalEventListener(timeAxisListener);
        NativeEventDispatcher.getInstance().removeCloudEventListener(eventListener);
    }

    /**
     * Shows the progress dialog and requests the calendar, which is answered in onCalendarList.
     * For source 1003 the start date is today minus getMaxDaysBack days, so 7 storage days reach
     * back 6 days. Other sources ask for currentDate only.
     */
    public void computeLayout() {
        callback.onShowProgressDialog();
        if (sourceType == 1003) {
            String startDate = HMUtil.date2String("yyyy-MM-dd",
                    HMUtil.calculateByDate(new Date(), -getMaxDaysBack(deviceId)));
            calendarRequestId = viewerMedia.getCloudMediaCalendar(deviceId, channel, startDate);
        } else {
            calendarRequestId = viewerMedia.getRecordMediaCalendar(deviceId, channel, currentDate);
        }
    }

    public void setDate(String currentDate) {
        this.currentDate = currentDate;
        this.selectedTime = this.currentDate + " 24:00:00";
    }

    /**
     * Only source 1002 has a time-axis icon. If the request fills the holder at once, the path is
     * reported to the callback immediately.
     */
    public void requestTimeAxisIcon() {
        if (sourceType != 1002) {
            return;
        }
        iconPending = false;
        iconRequestId = viewerMedia.getRecordTimeAxisIcon(deviceId, channel, currentDate, iconPathHolder);
        if (iconPathHolder != null && iconPathHolder.length > 0 && !TextUtils.isEmpty(iconPathHolder[0])) {
            HmLog.i(TAG2, "onCommonRequest iconPath:" + iconPathHolder[0]);
            callback.onGetIconPath(iconPathHolder[0]);
        }
    }

    /**
     * Returns the view to its empty state. Setting sliceRequestId to -1 makes a pending slice
     * reply with its earlier id fail the id check. Setting initialized to false lets
     * loadInitialPage run again, and setting firstItem to true restarts image placement.
     */
    public void reset() {
        removeAllViews();
        sliceRequestId = -1;
        lastEventCount = 0;
        firstItem = true;
        lastEvent = null;
        this.initialized = false;
        if (mediaSlices != null) {
            mediaSlices.clear();
        }
        if (events != null) {
            events.clear();
        }
        if (timelineEvents != null) {
            timelineEvents.clear();
        }
    }

    /**
     * Requests each placed image's picture, last placement first. Source 1003 loads by cloud image
     * file id and other sources by local and cloud event ids, with snap_default as the
     * placeholder.
     */
    public void loadEventImages() {
        if (eventImages != null && eventImages.size() > 0) {
            List<Map.Entry<Event, RoundedImageView>> list = new ArrayList<>(eventImages.entrySet());
            ListIterator<Map.Entry<Event, RoundedImageView>> it = list.listIterator(eventImages.size());
            while (it.hasPrevious()) {
                Map.Entry<Event, RoundedImageView> entry = it.previous();
                Event event = entry.getKey();
                RoundedImageView image = entry.getValue();
                if (sourceType == 1003) {
                    GlideImageManager.getInstance().requestCloudEventImage(context2, deviceId, event.getCloudImageFileId(), image, R.drawable.snap_default);
                } else {
                    GlideImageManager.getInstance().requestRecordEventImage(context2, deviceId, event.getLocalEid(), event.getCloudEid(), image, R.drawable.snap_default);
                }
            }
        }
    }

    public void requestEventList() {
        if (sourceType == 1003) {
            eventRequestId = viewerMedia.getCloudEventList(deviceId, currentDate);
        } else {
            eventRequestId = viewerMedia.getLocalEventList(deviceId, currentDate);
        }
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * type becomes sourceType, which picks the 1003 branch or the other branch in each request and
     * zoom method.
     */
    public void setParams(String deviceId, int channel, String startTime, int type) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.startTime = startTime;
        sourceType = type;
    }

    /**
     * Called from all three constructors. The listener fields are already built here because Java
     * runs field initializers before the constructor body.
     */
    private void initialize(Context context) {
        context2 = context;
        viewerMedia = HMViewer.getInstance().getHmViewerMedia();
        NativeEventDispatcher.getInstance().addCommonRequestListener(mediaSliceListener);
        NativeEventDispatcher.getInstance().addRecordListener(notifyListener);
        NativeEventDispatcher.getInstance().addCloudRecordListener(calendarListener);
        NativeEventDispatcher.getInstance().addLocalEventListener(timeAxisListener);
        NativeEventDispatcher.getInstance().addCloudEventListener(eventListener);
    }

    void handleEventList(List<Event> eventList) {
        // Message 1000 is sent before any checks, so it goes out even for an empty list; message
        // 1002 always closes the call.
        handler2.sendEmptyMessage(1000);
        if (sourceType == 1003) {
            // Filters the caller's list in place before its size is checked.
            removeEventsBeforeCharge(eventList);
        }
        if (eventList != null && eventList.size() > 0) {
            events.clear();
            events.addAll(eventList);
            HmLog.i(TAG2, "onGetEventList new eventList:" + eventList.size());
            // On a repeat delivery, the timeline keeps only the first size - lastEventCount
            // items. For example, 50 events with 45 seen before keeps 5. If the list did not grow,
            // it keeps none.
            if (lastEventCount > 0) {
                timelineEvents.clear();
                for (int i = 0; i < eventList.size() - lastEventCount; i++) {
                    timelineEvents.add(eventList.get(i));
                }
                Log.i(TAG2, "onGetEventList newTimeLineEventList:" + timelineEvents.size() + ",eventList:" + eventList.size());
            } else {
                timelineEvents.clear();
                timelineEvents.addAll(eventList);
            }
            // Records the full size, not the drawn count, so the difference on the next delivery
            // starts from here.
            lastEventCount = events.size();
            setEvents(mergeEventsForDate(currentDate, timelineEvents, 30000L), 30000L);
            handler2.sendEmptyMessage(1001);
        }
        handler2.sendEmptyMessage(1002);
    }

    /**
     * Source 1003 fetches a whole day's slices. When that date is out of storage, it ends loading
     * at once: it dismisses the dialog, clears slices, reports a null event list and sets
     * needsRefresh. Other sources fetch one page of pageSize slices starting at initialTime.
     */
    public void requestMediaSlices(String initialTime) {
        if (sourceType == 1003) {
            String sliceDate = HMUtil.dateString2dateString(initialTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            if (isWithinStorage(deviceId, sliceDate)) {
                sliceRequestId = viewerMedia.getCloudMediaSliceList(deviceId, channel, sliceDate);
            } else {
                callback.onDismissProgressDialog();
                setMediaSlices((List<MediaSlice>) null);
                callback.onGetTimeLineEvent(null);
                needsRefresh = true;
            }
        } else {
            sliceRequestId = viewerMedia.getRecordMediaSliceList(deviceId, channel, initialTime, pageSize);
        }
    }


    NativeInternal.CommonRequestListener mediaSliceListener = new IconRequestResultListener(this);

    /**
     * Walks events from last to first. It places an image for the last event when firstItem is
     * set, and otherwise only when the event's y lies more than gapLarge + gapMedium above
     * currentTop, so closer events get no image. Any exception stops placement for the remaining
     * events.
     */
    void placeEventImages(List<Event> eventList) {
        try {
            if (eventList == null || eventList.size() <= 0) {
                return;
            }
            for (int i = eventList.size() - 1; i >= 0; i--) {
                Event item = eventList.get(i);
                int y = (int) timeToY(item.getCreateTime());
                if (firstItem && i == eventList.size() - 1) {
                    firstItem = false;
                    currentTop = y - timeColumnWidth / 2;
                    addEventImage(item, y);
                } else if (currentTop - y > gapLarge + gapMedium) {
                    // Worked example with timeColumnWidth 40, gapMedium 4, gapLarge 8, currentTop
                    // 200 and y 170: gap is 18, top is 40 - 18 - 4 = 18, which is clamped to 20,
                    // so currentTop becomes 150.
                    int gap = currentTop - y - gapLarge - gapMedium;
                    int top;
                    if (gap >= timeColumnWidth) {
                        top = timeColumnWidth / 2;
                    } else {
                        top = timeColumnWidth - gap - gapMedium;
                    }
                    if (top < timeColumnWidth / 2) {
                        top = timeColumnWidth / 2;
                    }
                    currentTop = y - top;
                    addEventImage(item, y);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollListener(TimeLineCallback callback) {
        this.callback = callback;
    }

    /**
     * Cloud zoom accepts levels 2 and 3 only, giving a 480 or 720 dp hour height. It redraws,
     * reselects the time, re-merges slices and events with 15000, and reruns image placement from
     * a fresh firstItem.
     */
    public void setCloudZoom(int zoomLevel, String selectedTime) {
        if (zoomLevel < 2 || zoomLevel > 3) {
            return;
        }
        switch (zoomLevel) {
            case 2:
                hourHeight = getResources().getDimensionPixelSize(R.dimen.dp_480);
                break;
            case 3:
                hourHeight = getResources().getDimensionPixelSize(R.dimen.dp_720);
                break;
        }
        redrawTimeLine(true);
        if (!TextUtils.isEmpty(selectedTime)) {
            selectTime(selectedTime);
        }
        setMediaSlices(mergeSlicesForDate(currentDate, mediaSlices, 15000L));
        setEvents(mergeEventsForDate(currentDate, events, 15000L), 15000L);
        firstItem = true;
        placeEventImages(events);
        loadEventImages();
    }

    private int getEventStorageDays(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        EventChargeInfo eventChargeInfo = HMViewer.getInstance().getHmViewerDevice().getCurChargeInfo(deviceId).getEventChargeInfo();
        if (eventChargeInfo.isSupport()) {
            return eventChargeInfo.getStorageDay();
        } else {
            return 0;
        }
    }

    NativeInternal.RecordMediaListener notifyListener = new RecordQueryListener(this);

    /**
     * Record zoom accepts levels 1 and 2 only, giving a 240 or 480 dp hour height. It repeats
     * setCloudZoom's rebuild with 30000 in place of 15000.
     */
    public void setRecordZoom(int zoomLevel, String selectedTime) {
        if (zoomLevel < 1 || zoomLevel > 2) {
            return;
        }
        switch (zoomLevel) {
            case 1:
                hourHeight = getResources().getDimensionPixelSize(R.dimen.dp_240);
                break;
            case 2:
                hourHeight = getResources().getDimensionPixelSize(R.dimen.dp_480);
                break;
        }
        redrawTimeLine(false);
        if (!TextUtils.isEmpty(selectedTime)) {
            selectTime(selectedTime);
        }
        setMediaSlices(mergeSlicesForDate(currentDate, mediaSlices, 30000L));
        setEvents(mergeEventsForDate(currentDate, events, 30000L), 30000L);
        firstItem = true;
        placeEventImages(events);
        loadEventImages();
    }

    /**
     * Returns the start time of the first package in effect, or an empty string when the id is
     * empty, no packages exist or none is in effect.
     */
    private String getChargeStartTime(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }

        List<ChargePackageInfo> chargePackageInfos = HMViewer.getInstance()
                .getHmViewerDevice()
                .getAllChargePackageInfo(deviceId);
        if (chargePackageInfos == null || chargePackageInfos.size() == 0) {
            return "";
        }

        for (ChargePackageInfo chargePackageInfo : chargePackageInfos) {
            if (chargePackageInfo.isInEffect()) {
                return chargePackageInfo.getStartTime();
            }
        }
        return "";
    }

    /**
     * Removes from the caller's list, in place, every event whose create-time string sorts before
     * the charge start time; each step holds sLock.
     */
    private void removeEventsBeforeCharge(List<Event> eventList) {
        String startTime = getChargeStartTime(deviceId);
        Iterator<Event> iterator = eventList.iterator();
        while (iterator.hasNext()) {
            synchronized (sLock) {
                Event event = iterator.next();
                if (event.getCreateTime().compareTo(startTime) < 0) {
                    iterator.remove();
                }
            }
        }
    }

    NativeInternal.CloudMediaListener calendarListener = new CloudQueryListener(this);

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    NativeInternal.LocalEventListener timeAxisListener = new LocalEventQueryListener(this);

    /**
     * Adds a right-aligned rounded image at currentTop + topPadding, so callers must set
     * currentTop first. The image joins eventImages for loadEventImages to fill, an indicator line
     * is drawn at the event's y, and the image's touch listener gets the event's create time.
     */
    private void addEventImage(Event event, int top) {
        FrameLayout.LayoutParams eventImageLayoutParams = new FrameLayout.LayoutParams(rightPadding, timeColumnWidth);
        eventImageLayoutParams.gravity = Gravity.RIGHT;
        eventImageLayoutParams.rightMargin = indicatorRightOffset;
        RoundedImageView eventImage = new RoundedImageView(context2);
        eventImage.setCornerRadius(HMUtil.dp2px(context2, 5.0F));
        eventImage.setBorderWidth((float) HMUtil.dp2px(context2, 1.0F));
        eventImage.setBorderColor(getResources().getColor(R.color.time_line_pic_stroke));
        eventImage.setScaleType(ImageView.ScaleType.FIT_XY);
        eventImages.put(event, eventImage);
        eventImageLayoutParams.topMargin = currentTop + topPadding;
        eventImage.setLayoutParams(eventImageLayoutParams);
        contentLayout.addView(eventImage);
        drawIndicatorLine(top);
        setImageTouchListener(eventImage, event.getCreateTime());
    }

    /**
     * Drops replies for any other request id. On success the page is appended. For source 1002, a
     * full page whose last slice ends on currentDate requests the next page from that end time and
     * returns, so slices pile up across pages. Otherwise the list is reversed, drawing is posted
     * and events are requested.
     */
    void onMediaSliceList(int requestId, List<MediaSlice> mediaSliceList, HmError hmError) {
        if (sliceRequestId != requestId) {
            return;
        }
        if (hmError == HmError.HM_OK && mediaSliceList != null) {

            mediaSlices.addAll(mediaSliceList);
            if (sourceType == 1002) {
                // With pageSize 60, a 60-slice page continues to the next page and a 59-slice page
                // finishes.
                if (mediaSliceList.size() >= pageSize) {
                    int lastIndex = mediaSliceList.size() - 1;
                    String startTime = mediaSliceList.get(lastIndex).getEndTime();
                    String date = startTime.split(" ")[0];
                    if (date.equals(currentDate)) {
                        requestMediaSlices(startTime);
                        return;
                    }
                }
            }
            Collections.reverse(mediaSlices);
            handler2.post(new SliceLoadRunnable(this));
            requestEventList();
        } else {
            requestEventList();
            setMediaSlices((List<MediaSlice>) null);
            needsRefresh = true;
        }
    }

    Handler handler2 = new TimeLineHandler(this, Looper.getMainLooper());

    /**
     * Storage days minus one, counting today as one of them: 7 gives 6, while 0 or less gives 0.
     */
    private int getMaxDaysBack(String deviceId) {
        int eventStorageDays = getEventStorageDays(deviceId);
        if (eventStorageDays > 0) {
            return eventStorageDays - 1;
        } else {
            return 0;
        }
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    NativeInternal.CloudEventListener eventListener = new TimeLineCloudEventListener(this);

    /**
     * On success it hands the calendar to the callback, then requests slices from the start of
     * currentDate and the time-axis icon. On error only message 1000 is sent.
     */
    void onCalendarList(int requestId, List<CalendarInfo> calendarInfoList, HmError hmError) {
        if (calendarRequestId != requestId) {
            return;
        }
        if (hmError == HmError.HM_OK) {
            callback.onGetTimeLineCalendar(calendarInfoList);
            requestMediaSlices(currentDate + " 00:00:00");
            requestTimeAxisIcon();
        } else {
            handler2.sendEmptyMessage(1000);
        }
    }

    /**
     * True when getTimeDistance from the date to now lies in 0..getMaxDaysBack inclusive, for
     * example 0 to 6 with 7 storage days. A date that fails to parse gives false.
     */
    private boolean isWithinStorage(String deviceId, String date) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date sliceDate = simpleDateFormat.parse(date);
            int eventStorageDays = getMaxDaysBack(deviceId);
            long distance = HMUtil.getTimeDistance(sliceDate, new Date());
            if (distance >= 0 && distance <= eventStorageDays) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Callbacks the view uses to report progress, icon state and paths, calendar data and event
     * results to its owner.
     */
    interface TimeLineCallback {
        void onShowProgressDialog();

        void onDismissProgressDialog();

        void onTimeLineIconLoading();

        void onTimeLineIconLoaded();

        void onGetIconPath(String iconPath);

        void onGetTimeLineEvent(List<Event> eventList);

        void onGetTimeLineCalendar(List<CalendarInfo> calendarInfoList);
    }
}
