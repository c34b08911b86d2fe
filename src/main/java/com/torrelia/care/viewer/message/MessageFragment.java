/*
 * Lists a device's event messages, filtered by three drop-down menus (device, event type and
 * date), and marks the days that have events on a month calendar. The fragment works in one of two
 * modes. In AP mode it uses LocalEventManager with a device list handed in through setDeviceList.
 * Otherwise it uses CloudEventManager with the list held by DeviceListViewAdapter. Any filter
 * change, pull gesture or new-message event calls loadEvents, which either starts an asynchronous
 * query or posts a StatusHolder code itself; results come back through the EventBus main-thread
 * handlers, which swap between the message list and the empty view and redraw the calendar
 * markers. setDeviceList must come before onCreate, and onCreate must come before initView,
 * because initView feeds the adapters built there.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.DropDownMenu;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseViewerFragment;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.annotation.Marker;
import app.model.ItemSummary;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class MessageFragment extends BaseViewerFragment implements View.OnClickListener {
    public static String TAG = "k";
    private Context context;
    /**
     * Written only by setDeviceList and read in onCreate to pick the event manager, so it fixes
     * the data source for the fragment's whole life.
     */
    private boolean isApMode;
    /**
     * Set to true by loadEvents only when a real query starts; onGetEventList accepts result codes
     * 1015 and 1049 only while it is true and then clears it, so a result that arrives with no
     * pending query is dropped.
     */
    private boolean isQueryingEvents;
    private ConstraintLayout noneMessageView;
    private TextView noneMessageText;
    private ListView messageListView;
    /**
     * Row last clicked in the device menu; onEditDeviceName checks this row again so the device
     * tab is refreshed.
     */
    private int selectedDevicePosition;
    private ClassicsHeader classicHeader;
    private ImageButton leftArrowButton;
    private ImageButton rightArrowButton;
    private MessageTypeAdapter typeAdapter;
    private MessageDeviceAdapter deviceAdapter;
    private MessageListAdapter messageAdapter;
    /**
     * Only one of the two managers is assigned, depending on isApMode, and code reaches each one
     * only behind an isApMode check.
     */
    private LocalEventManager apMessageManager;
    private CloudEventManager offlineMessageManager;
    /**
     * Used only in AP mode: the id of the first handed-in device, used in place of the device
     * menu's selection; it stays null when the list is empty.
     */
    private String currentDeviceId;
    /**
     * Drop-down pages in the order device list, type list, calendar, matching the order of
     * filterLabels.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * Tab titles; entry 0 is the same string that loadEvents and selectDevice compare against to
     * detect the all-devices choice.
     */
    private String[] filterLabels = new String[3];
    /**
     * Per-device day info keyed by device id; it is replaced as a whole on status 1014 and loses
     * one key on device removal.
     */
    private Map<String, List<CalendarInfo>> calendarInfoMap = new HashMap<>();
    /**
     * Date being queried, in yyyy-MM-dd form, starting as today.
     */
    String selectedDate;
    /**
     * Today in yyyy-MM-dd; it is also the upper end of the calendar's selectable range.
     */
    String todayDate;
    DropDownMenu dropDownMenu;
    TextView yearText;
    TextView monthText;
    CalendarView calendarView;
    SmartRefreshLayout refreshLayout;
    private List<Device> deviceList = new ArrayList<>(0);
    private String[] months;
    private View calendarLayout;
    private Date today;
    /**
     * Exists only while onGetEventList runs: created empty before sorting, and whatever it holds
     * after sorting is removed from the event list.
     */
    List<Event> ignoredEvents;
    /**
     * Fetched again from NotificationManager before each sort.
     */
    List<Integer> ignoreEventList;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        showNoMessageTips();
        loadEvents();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.arrow_left_btn:
                calendarView.scrollToPre(true);
                break;
            case R.id.arrow_right_btn:
                calendarView.scrollToNext(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        context = getActivity();
        deviceAdapter = new MessageDeviceAdapter(context);
        typeAdapter = new MessageTypeAdapter(context);
        messageAdapter = new MessageListAdapter(context);
        if (isApMode) {
            apMessageManager = LocalEventManager.getInstance();

            if (deviceList != null && deviceList.size() > 0) {
                currentDeviceId = deviceList.get(0).getDeviceId();
                apMessageManager.loadCalendar(currentDeviceId);
                messageAdapter.setApMode(currentDeviceId);
            }
        } else {
            deviceList = DeviceListViewAdapter.deviceList;
            offlineMessageManager = CloudEventManager.getInstance(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        // Inflates with the Context saved in onCreate and with no parent, and the container
        // argument is not used.
        View view = LayoutInflater.from(context).inflate(R.layout.message_main_layout, null);
        initView(view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceListChanged(StatusHolder status) {
        if (status.getStatus() == 1029) {
            deviceAdapter.updateDeviceList(deviceList);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRemoveEvent(StatusHolder status) {
        if (status.getStatus() == 1040) {
            String deviceId = (String)status.getValue();
            if (!TextUtils.isEmpty(deviceId)) {
                deviceAdapter.removeDevice(deviceId);
                messageAdapter.removeDeviceMessage(deviceId);
                removeDeviceData(deviceId);
            }

            dropDownMenu.setCurTabPosition(0);
            deviceAdapter.setCheckItem(0, dropDownMenu);
            dropDownMenu.setCurTabPosition(-1);
            loadEvents();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDeviceName(StatusHolder status) {
        if (status.getStatus() == 1020) {
            dropDownMenu.setCurTabPosition(0);
            deviceAdapter.setCheckItem(this.selectedDevicePosition, this.dropDownMenu);
            dropDownMenu.setCurTabPosition(-1);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetEventCalendar(StatusHolder status) {
        if (status.getStatus() == 1014) {
            EventBus.getDefault().removeStickyEvent(status);
            if (isApMode) {
                calendarInfoMap = apMessageManager.getCalendarMap();
            } else {
                calendarInfoMap = offlineMessageManager.getCalendarInfos();
            }

            updateSchemeDates();
        } else if (status.getStatus() == 1042) {
            EventBus.getDefault().removeStickyEvent(status);
            calendarView.clearSchemeDate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventList(StatusHolder status) {
        if ((status.getStatus() == 1015
                || (status.getStatus() == 1049 && isApMode))
                && isQueryingEvents) {
            isQueryingEvents = false;
            List<Event> eventList = null;
            if (isApMode) {
                eventList = apMessageManager.getEventList();
            } else {
                eventList = offlineMessageManager.getEvents();
            }

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (eventList != null && eventList.size() > 0) {
                noneMessageView.setVisibility(View.GONE);
                messageListView.setVisibility(View.VISIBLE);
                // The ignore list is read fresh each time; sortEvents fills ignoredEvents through
                // EventComparator, and those entries are then removed before the list reaches the
                // adapter.
                ignoreEventList = NotificationManager.getInstance().getIgnoreEventList();
                ignoredEvents = new ArrayList<>();
                sortEvents(eventList);
                eventList.removeAll(ignoredEvents);
                ignoredEvents.clear();
                ignoredEvents = null;
                messageAdapter.setEventList(eventList);
                // Jumps back to the first row so a new result is not shown mid-scroll.
                messageListView.setSelection(0);
            } else {
                showNoMessageTips();
            }
        } else if (status.getStatus() == 1041) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showNoMessageTips();
        } else if (status.getStatus() == 1046) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showQueryFailedTips();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i(TAG, "onHiddenChanged: " + hidden + ",isHidden:" + isHidden());
        if (!hidden) {
            return;
        }

        if (dropDownMenu == null) {
            return;
        }

        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(StatusHolder status) {
        if (status.getStatus() == 1005) {
            messageListView.setVisibility(View.GONE);
            noneMessageView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewEventMessage(ItemSummary model) {
        loadEvents();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
        // The same page name is given to onPageStart in onResume, so each visible period is
        // reported as a pair.
        EventTracker.onPageEnd("消息");
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        EventTracker.onPageStart("消息");
    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
    }

    private void initCalendarView() {
        // Needs todayDate to be set, which initView does before calling this method. The year and
        // month labels and the range end are taken from the three dash-separated parts of
        // todayDate. The range runs from the first day of 2000 up to today, so future days are not
        // selectable.
        calendarLayout = LayoutInflater.from(context).inflate(R.layout.message_calendar_layout, null);
        monthText = (TextView) calendarLayout.findViewById(R.id.calendar_month_text);
        yearText = (TextView) calendarLayout.findViewById(R.id.calendar_year_text);
        leftArrowButton = (ImageButton) calendarLayout.findViewById(R.id.arrow_left_btn);
        rightArrowButton = (ImageButton) calendarLayout.findViewById(R.id.arrow_right_btn);
        leftArrowButton.setOnClickListener(this);
        rightArrowButton.setOnClickListener(this);
        calendarView = (CalendarView) calendarLayout.findViewById(R.id.calendar_view);
        calendarView.setOnlyCurrentMode();
        String[] date = todayDate.split("-");
        yearText.setText(date[0]);
        monthText.setText(date[1]);
        calendarView.setRange(2000, 1, 1, Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
        calendarView.setSelectSingleMode();
        calendarView.setOnCalendarSelectListener(new MessageFragment.DateSelectListener());
        calendarView.setOnMonthChangeListener(new MonthChangeListener(this));
    }

    private void initRefreshListeners() {
        // Both listeners are given the fragment itself.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    final void loadEvents() {
        // Returns either a device id or the all-devices label string; in AP mode it is replaced by
        // currentDeviceId.
        String selectDeviceId = deviceAdapter.getCurrentDevice();
        if (isApMode) {
            selectDeviceId = currentDeviceId;
            if (selectDeviceId == null) {
                EventBus.getDefault().post(new StatusHolder(1041));
                return;
            }
        }

        // Events are queried only for the "all devices" label, or for a device whose service
        // covers the selected date. Otherwise a failure notice (1046) or an empty notice (1041) is
        // posted on the bus, and onGetEventList handles it like a real result. In AP mode with no
        // device id, the empty notice (1041) is posted at once.
        if (selectDeviceId.equals(getResources().getString(R.string.message_all_devices_label)) || ChargeHelper.getInstance().isWithinDays(selectDeviceId, selectedDate)) {
            // Set before the call so that a result posted at once is still accepted by
            // onGetEventList.
            isQueryingEvents = true;
            if (isApMode) {
                apMessageManager.loadEvents(currentDeviceId, typeAdapter.getCurrentType(), selectedDate);
            } else {
                // Cloud queries read the device from the adapter again instead of using
                // selectDeviceId, so the all-devices label is passed through as the device
                // argument.
                offlineMessageManager.queryEvents(deviceAdapter.getCurrentDevice(), typeAdapter.getCurrentType(), selectedDate);
            }
        } else if (ChargeHelper.getInstance().getEventStorageDay(selectDeviceId) == 0) {
            EventBus.getDefault().post(new StatusHolder(1046));
        } else {
            EventBus.getDefault().post(new StatusHolder(1041));
        }
    }

    /**
     * Marks the union of every device's days. Keys come from Calendar.toString, so a day listed by
     * two devices becomes one marker. Each day string in yyyy-MM-dd form is split into year, month
     * and day by three format conversions.
     */
    private void updateSchemeDates() {
        Map<String, Calendar> schemes = new HashMap<>(0);
        Iterator<Map.Entry<String, List<CalendarInfo>>> calendarInfos = calendarInfoMap.entrySet().iterator();

        while(calendarInfos.hasNext()) {
            Map.Entry<String, List<CalendarInfo>> entry = calendarInfos.next();

            for (CalendarInfo calendarInfo : entry.getValue()) {
                Calendar calendar = newCalendar(Integer.parseInt(DateUtils.convertDateFormat(calendarInfo.getDay(), "yyyy-MM-dd", "yyyy"))
                        , Integer.parseInt(DateUtils.convertDateFormat(calendarInfo.getDay(), "yyyy-MM-dd", "MM"))
                        , Integer.parseInt(DateUtils.convertDateFormat(calendarInfo.getDay(), "yyyy-MM-dd", "dd")));
                schemes.put(calendar.toString(), calendar);
            }
        }

        // The new map replaces all markers, so days from devices no longer in calendarInfoMap
        // disappear.
        calendarView.setSchemeDate(schemes);
    }

    private void showQueryFailedTips() {
        noneMessageView.setVisibility(View.VISIBLE);
        messageListView.setVisibility(View.GONE);
        // The message depends only on whether any device is known: the query-failed text when
        // there are devices, the no-device text when the list is null or empty.
        if (deviceList != null && deviceList.size() != 0) {
            noneMessageText.setText(getString(R.string.message_cant_query_tips));
        } else {
            noneMessageText.setText(getString(R.string.message_no_device_tips));
        }
    }

    private void showNoMessageTips() {
        noneMessageView.setVisibility(View.VISIBLE);
        messageListView.setVisibility(View.GONE);
        // Same device test as showQueryFailedTips, but with the no-message text instead.
        if (deviceList != null && deviceList.size() != 0) {
            noneMessageText.setText(getString(R.string.message_no_message_tips));
        } else {
            noneMessageText.setText(getString(R.string.message_no_device_tips));
        }
    }

    /**
     * Public entry point for showing one device. An empty id reloads with the current filters. A
     * known id sets the device tab to the device's name, or the default name when it has none,
     * resets the date tab and the calendar to today, and then selects that device. It returns
     * early without running the range check below. An unknown id loads nothing and only reaches
     * the range check.
     */
    public void showSelectedDevice(String selectedDeviceId) {
        Log.i(TAG, "showSelectedDeviceEvent: " + calendarView.getCurDay());
        if (TextUtils.isEmpty(selectedDeviceId)) {
            messageAdapter.getEventList();
            loadEvents();
        } else {
            if (deviceList != null && deviceList.size() > 0) {
                for (Device device : deviceList) {
                    if (!TextUtils.isEmpty(device.getDeviceId()) && device.getDeviceId().equals(selectedDeviceId)) {
                        int position = deviceList.indexOf(device);
                        if (position != -1) {
                            // The device tab is set through position 0, and the date tab text is
                            // set through position 4.
                            dropDownMenu.setCurTabPosition(0);
                            String deviceName = DeviceManager.getInstance().getDeviceName2(selectedDeviceId);
                            dropDownMenu.setTabText(TextUtils.isEmpty(deviceName) ? this.getString(R.string.default_new_device_name) : deviceName);
                            dropDownMenu.setCurTabPosition(-1);
                            this.selectedDate = todayDate;
                            dropDownMenu.setCurTabPosition(4);
                            dropDownMenu.setTabText(DateUtils.convertDateFormat(selectedDate, "yyyy-MM-dd", "MM-dd"));
                            dropDownMenu.setCurTabPosition(-1);
                            Calendar calendar = this.parseCalendar(this.selectedDate);
                            this.calendarView.scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                            // Device menu rows sit one past their deviceList index, so position +
                            // 1 is passed, keeping row 0 for the entry that is not a device.
                            this.selectDevice(position + 1);
                        }
                        return;
                    }
                }
            }
        }

        // extend the calendar range when the day has changed
        String today = DateUtils.formatDateWithPattern("yyyy-MM-dd", new Date());
        if (!TextUtils.isEmpty(today)) {
            Log.i(TAG, "showSelectedDeviceEvent: today:" + today + ",this.today:" + todayDate);
            // Example: if the fragment was built on one day and this runs the next day, todayDate
            // is moved forward and the range end now includes the new day.
            if (!todayDate.equals(today)) {
                todayDate = today;
                String[] date = today.split("-");
                calendarView.setRange(2000, 1, 1, Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
            }
        }
    }

    private void sortEvents(List<Event> eventList) {
        // Sets the process-wide JDK property that asks for the legacy merge sort instead of
        // TimSort, then sorts in place with EventComparator, which receives the fragment.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(eventList, new EventComparator(this));
    }

    /**
     * Marks only the given device's days, and clears all markers when the device has no entry or
     * an empty list.
     */
    private void updateCalendarScheme(String deviceId) {
        if (!calendarInfoMap.containsKey(deviceId)) {
            calendarView.clearSchemeDate();
        } else {
            List<CalendarInfo> calendarInfos = calendarInfoMap.get(deviceId);
            if (calendarInfos != null && calendarInfos.size() > 0) {
                Map<String, Calendar> schemes = new HashMap<>(0);

                for (CalendarInfo calendarInfo : calendarInfos) {
                    Calendar calendar = newCalendar(Integer.parseInt(DateUtils.convertDateFormat(calendarInfo.getDay(), "yyyy-MM-dd", "yyyy"))
                            , Integer.parseInt(DateUtils.convertDateFormat(calendarInfo.getDay(), "yyyy-MM-dd", "MM"))
                            , Integer.parseInt(DateUtils.convertDateFormat(calendarInfo.getDay(), "yyyy-MM-dd", "dd")));
                    schemes.put(calendar.toString(), calendar);
                }

                calendarView.setSchemeDate(schemes);
            } else {
                calendarView.clearSchemeDate();
            }
        }
    }

    /**
     * Switches the fragment into AP mode for good; it must be called before onCreate, which reads
     * isApMode only once.
     */
    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
        this.isApMode = true;
    }

    private void selectDevice(int position) {
        // The check item is set first so that both loadEvents and the getCurrentDevice call below
        // see the new selection. Choosing all devices marks every device's days, and any other
        // choice marks one device's days.
        deviceAdapter.setCheckItem(position, dropDownMenu);
        loadEvents();
        String deviceId = deviceAdapter.getCurrentDevice();
        if (deviceId.equals(getResources().getString(R.string.message_all_devices_label))) {
            updateSchemeDates();
        } else {
            updateCalendarScheme(deviceId);
        }
    }

    private void initView(View view) {
        // Dates are set first because initCalendarView splits todayDate. The third tab label uses
        // the same MM-dd form that the date listener writes later.
        today = new Date();
        todayDate = DateUtils.formatDateWithPattern("yyyy-MM-dd", today);
        selectedDate = todayDate;
        filterLabels[0] = getResources().getString(R.string.message_all_devices_label);
        filterLabels[1] = getResources().getString(R.string.message_all_device_types_label);
        filterLabels[2] = DateUtils.formatDateWithPattern("MM-dd", today);
        // From API 19 the title bar is padded down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
            titleLayout.setPadding(0, DensityUtils.getStatusBarHeight(context), 0, 0);
        }

        months = getResources().getStringArray(R.array.month_array);
        this.dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        // The device and type menus are plain ListViews built in code; the device adapter gets the
        // list chosen in onCreate before it is attached.
        ListView deviceListView = new ListView(context);
        deviceAdapter.updateDeviceList(deviceList);
        deviceListView.setDividerHeight(0);
        deviceListView.setAdapter(deviceAdapter);
        ListView typeListView = new ListView(context);
        typeListView.setDividerHeight(0);
        typeListView.setAdapter(typeAdapter);
        initCalendarView();
        pages.add(deviceListView);
        pages.add(typeListView);
        pages.add(calendarLayout);
        deviceListView.setOnItemClickListener(new MessageFragment.DeviceItemClickListener());
        typeListView.setOnItemClickListener(new MessageFragment.TypeItemClickListener());
        RelativeLayout messageListLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.message_content_layout, null);
        refreshLayout = (SmartRefreshLayout) messageListLayout.findViewById(R.id.refreshLayout);
        // Loading more happens only on a user pull, not when the list end is reached.
        refreshLayout.setEnableAutoLoadMore(false);
        classicHeader = (ClassicsHeader) messageListLayout.findViewById(R.id.classic_header);
        classicHeader.setEnableLastTime(false);
        // These are static fields of the refresh library, so the labels apply to every header and
        // footer in the process. The pulling label is switched again by DateSelectListener.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.refresh_header_pulling_today_label);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.refresh_header_release_label);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.refresh_header_refreshing_label);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.refresh_header_finish_label);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.refresh_header_failed_label);
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.refresh_footer_pulling_label);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.refresh_footer_release_label);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.refresh_footer_loading_label);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.refresh_footer_finish_label);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.refresh_footer_failed_label);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.refresh_footer_nothing_label);
        messageListView = (ListView) messageListLayout.findViewById(R.id.message_listview);
        noneMessageView = (ConstraintLayout) messageListLayout.findViewById(R.id.noneMessageView);
        noneMessageText = (TextView) messageListLayout.findViewById(R.id.none_message_tv);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(new MessageFragment.MessageItemClickListener());
        // Three labels and three pages, in matching order, become the menu tabs, with the message
        // list layout as the content below them.
        dropDownMenu.setDropDownMenu(Arrays.asList(filterLabels), pages, messageListLayout);
        initRefreshListeners();
    }

    /**
     * Never throws: on a malformed string the exception is printed, and the Calendar keeps
     * whichever fields were set before the failure. For example, a string with no dashes gets at
     * most its year set before indexing fails.
     */
    final Calendar parseCalendar(String date) {
        Calendar calendar = new Calendar();

        try {
            String[] dates = date.split("-");
            calendar.setYear(Integer.parseInt(dates[0]));
            calendar.setMonth(Integer.parseInt(dates[1]));
            calendar.setDay(Integer.parseInt(dates[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * Drops the device's days and then marks every remaining device's days, whichever device is
     * selected.
     */
    private void removeDeviceData(String deviceId) {
        calendarInfoMap.remove(deviceId);
        updateSchemeDates();
    }

    public void clearNewEventCount() {
        // Each device's preference key is its id followed by "Event", set to 0; once all devices
        // are done, status 1043 is posted.
        for (Device device : deviceList) {
            HmLog.i(TAG, "clearNewEventCount:" + device.getDeviceId());
            PreferenceStore.getInstance(context).putInt(device.getDeviceId() +"Event", 0);
        }

        EventBus.getDefault().post(new StatusHolder(1043));
    }

    /**
     * Builds a Calendar from numeric parts; its toString is used as the marker key.
     */
    private Calendar newCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * The clicked row is stored for onEditDeviceName before selecting, and it is passed as is, row
     * 0 included.
     */
    class DeviceItemClickListener implements AdapterView.OnItemClickListener {
        DeviceItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedDevicePosition = position;
            selectDevice(position);
        }
    }

    class DateSelectListener implements CalendarView.OnCalendarSelectListener {
        DateSelectListener() {
        }

        @Override
        public void onCalendarOutOfRange(Calendar calendar) {
        }

        @Override
        public void onCalendarSelect(Calendar calendar, boolean isClick) {
            if (isClick) {
                String date = calendar.toString();
                Log.i(TAG, "onDateSelected: " + date);
                dropDownMenu.setTabText(DateUtils.convertDateFormat(date, "yyyyMMdd", "MM-dd"));
                dropDownMenu.closeMenu(true);
                selectedDate = DateUtils.convertDateFormat(date, "yyyyMMdd", "yyyy-MM-dd");
                loadEvents();
                if (selectedDate.equals(todayDate)) {
                    ClassicsHeader.REFRESH_HEADER_PULLING = MessageFragment.this.getString(R.string.refresh_header_pulling_today_label);
                } else {
                    ClassicsHeader.REFRESH_HEADER_PULLING = MessageFragment.this.getString(R.string.refresh_header_pulling_label);
                }
            }

        }
    }

    class MessageItemClickListener implements AdapterView.OnItemClickListener {
        MessageItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Event event = (Event) messageAdapter.getItem(position);
            if (event != null) {
                int eventType = event.getEventType();
                boolean localImageExist = false;
                if (eventType != EventType.DEVICE_ONLINE.intValue() && eventType != EventType.DEVICE_OFFLINE.intValue()) {
                    if (isApMode && !TextUtils.isEmpty(event.getLocalEid())) {
                        localImageExist = true;
                    }

                    boolean cloudImageExist = !TextUtils.isEmpty(event.getCloudImageFileId());
                    if (localImageExist || cloudImageExist) {
                        Intent intent = new Intent(context, MessageDetailsActivity.class);
                        intent.putExtra("intent_event_bean", event);
                        intent.putExtra("ap_mode", isApMode);
                        if (isApMode) {
                            intent.putExtra("deviceId", currentDeviceId);
                        }

                        startActivity(intent);
                    }
                }
            }

        }
    }

    class TypeItemClickListener implements AdapterView.OnItemClickListener {
        TypeItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            typeAdapter.setCheckItem(position, dropDownMenu);
            loadEvents();
        }
    }
}
