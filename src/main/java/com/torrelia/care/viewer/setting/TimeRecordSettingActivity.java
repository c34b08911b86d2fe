/*
 * Edits two scheduled-recording periods for one camera of a device. onCreate reads deviceId and
 * cameraId from the intent. loadDeviceConfig then takes the cached DeviceConfig and that camera's
 * TimeRecordInfo list, padding the list to two entries so refreshView can show both periods. The
 * switches enable or disable a period. Tapping a period opens AlarmTimePickerActivity, and its
 * result is written into the ScheduleInfo objects taken from that list. Save sends the list
 * through HMViewer and puts the config back in the cache on success. Back removes the config from
 * the cache.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.TimeRecordInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;

import java.util.ArrayList;

/**
 * @Description: 定时录制
 */
public class TimeRecordSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Key into DeviceConfigCache and the device the save request targets.
     */
    private String deviceId;
    /**
     * Indexes the device's camera list and tags padded entries; defaults to 0.
     */
    private int mCameraId;

    private RelativeLayout record_timer_period1, record_timer_period2;
    private TextView time_1_tv, time_2_tv;
    private SwitchCompat timer_1_switch, timer_2_switch;
    /**
     * Period bounds in seconds from midnight. They are copied into scheduleInfo1/2 whenever they
     * change and passed to the time picker.
     */
    private int startTime1;
    private int endTime1;
    private int startTime2;
    private int endTime2;
    private DeviceConfig deviceConfig;
    /**
     * Must hold at least two entries once loadDeviceConfig has run; indexes 0 and 1 back periods 1
     * and 2.
     */
    private ArrayList<TimeRecordInfo> timeRecordInfoList;
    private ScheduleInfo scheduleInfo1;
    private ScheduleInfo scheduleInfo2;

    /**
     * Appends flag disabled entries. Each spans 0 to 86340 seconds with weekFlag 0x7F and is
     * tagged with mCameraId, so the list reaches the two periods the screen expects.
     */
    private void assembleTimeRecordInfo(int flag) {
        TimeRecordInfo tim = null;
        ScheduleInfo info = null;
        for (int i = 0; i < flag; i++) {
            tim = new TimeRecordInfo();
            tim.setCameraId(mCameraId);
            info = new ScheduleInfo();
            info.setEnable(false);
            info.setStartSecond(0);
            // 86400 - 60 = 86340, the last whole minute of the day, which parseTime shows as
            // 23:59.
            info.setEndSecond(60 * 60 * 24 - 60);
            info.setWeekFlag(0x7F);
            tim.setScheduleInfo(info);
            timeRecordInfoList.add(tim);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Views and config load on every creation, including recreation from saved state.
        setContentView(R.layout.timing_record_main);
        customTitleBar(R.layout.custom_title_bar_main,
                R.string.menu_scheduled_recording_label, R.string.back_nav_item,
                R.string.save_btn, 0);

        // Both extras are read before loadDeviceConfig, which uses them to find the config and the
        // camera.
        deviceId = getIntent().getStringExtra("deviceId");
        mCameraId = getIntent().getIntExtra("cameraId", 0);
        initView();
        loadDeviceConfig();
    }

    private void initView() {
        time_1_tv = ((TextView) findViewById(R.id.time_1_tv));
        time_2_tv = ((TextView) findViewById(R.id.time_2_tv));
        record_timer_period1 = ((RelativeLayout) findViewById(R.id.record_timer_period1));
        record_timer_period2 = ((RelativeLayout) findViewById(R.id.record_timer_period2));
        timer_1_switch = (SwitchCompat) findViewById(R.id.timer_1_switch);
        timer_2_switch = (SwitchCompat) findViewById(R.id.timer_2_switch);
        record_timer_period1.setOnClickListener(this);
        record_timer_period2.setOnClickListener(this);
        timer_1_switch.setOnCheckedChangeListener(this);
        timer_2_switch.setOnCheckedChangeListener(this);
    }

    /**
     * 获取配置信息
     */
    private void loadDeviceConfig() {
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        // An empty camera list shows a failure toast and finishes the screen. A non-empty list is
        // still indexed by mCameraId, which must be in range.
        if (deviceConfig.getCameraInfoList().size() == 0) {
            showToast(R.string.warnning_request_failed);
            finish();
        } else {
            // 录像时间段信息列表
        	timeRecordInfoList = deviceConfig.getCameraInfoList().get(mCameraId).getTimeRecordInfoList();

            // Size 0 adds two entries and size 1 adds one, because refreshView reads indexes 0 and
            // 1. Longer lists are left as they are.
            if (timeRecordInfoList.size() == 0) {
                assembleTimeRecordInfo(2);
            } else if (timeRecordInfoList.size() == 1) {
                assembleTimeRecordInfo(1);
            }
            refreshView();
        }
    }

    /**
     * Formats two second counts as HH:MM-HH:MM. Callers pass the start in local_hour and the end
     * in gmt_hour. Minutes are total minutes minus whole hours times 60, and leftover seconds are
     * dropped: 86340 gives 1439 minutes and 23 hours, 1439 - 1380 = 59, so 23:59.
     */
    private void parseTime(int local_hour, int gmt_hour, TextView textView) {
        String st_text;
        int local_hour_local = local_hour / 3600;
        int local_minute = local_hour / 60;
        local_minute = local_minute - local_hour_local * 60;

        int local_hour_gmt = gmt_hour / 3600;
        int gmt_minute = gmt_hour / 60;
        gmt_minute = gmt_minute - local_hour_gmt * 60;
        String str1, str2;
        str1 = String.format("%02d", local_hour_local);
        str1 += ":";
        str1 += String.format("%02d", local_minute);
        str2 = String.format("%02d", local_hour_gmt);
        str2 += ":";
        str2 += String.format("%02d", gmt_minute);

        st_text = str1 + "-" + str2;
        textView.setText(st_text);
    }

    /**
     * Loads both periods into the time fields and into scheduleInfo1/2, which later edits write
     * into. It then sets each switch and shows or hides each period row from its enable flag.
     */
    private void refreshView() {
        boolean is_enable;
        scheduleInfo1 = timeRecordInfoList.get(0).getScheduleInfo();
        is_enable = scheduleInfo1.isEnable();
        startTime1 = scheduleInfo1.getStartSecond();
        endTime1 = scheduleInfo1.getEndSecond();

        parseTime(startTime1, endTime1, time_1_tv);
        if (is_enable) {
            timer_1_switch.setChecked(true);
            record_timer_period1.setVisibility(View.VISIBLE);
        } else {
            timer_1_switch.setChecked(false);
            record_timer_period1.setVisibility(View.GONE);
        }
        scheduleInfo2 = timeRecordInfoList.get(1).getScheduleInfo();
        is_enable = scheduleInfo2.isEnable();
        startTime2 = scheduleInfo2.getStartSecond();
        endTime2 = scheduleInfo2.getEndSecond();

        parseTime(startTime2, endTime2, time_2_tv);
        if (is_enable) {
            timer_2_switch.setChecked(true);
            record_timer_period2.setVisibility(View.VISIBLE);
        } else {
            timer_2_switch.setChecked(false);
            record_timer_period2.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 match the period rows opened in onClick. The defaults 0 and 86340
        // apply if the picker left out an extra. A result other than RESULT_OK changes nothing.
        if (resultCode == RESULT_OK && requestCode == 1) {
            startTime1 = data.getIntExtra("startTime", 0);
            endTime1 = data.getIntExtra("endTime", 86340);

            scheduleInfo1.setStartSecond(startTime1);
            scheduleInfo1.setEndSecond(endTime1);

            parseTime(startTime1, endTime1, time_1_tv);
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            startTime2 = data.getIntExtra("startTime", 0);
            endTime2 = data.getIntExtra("endTime", 86340);

            scheduleInfo2.setStartSecond(startTime2);
            scheduleInfo2.setEndSecond(endTime2);

            parseTime(startTime2, endTime2, time_2_tv);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes not made by touch, so the setChecked calls in refreshView don't reset
        // the stored times.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.timer_1_switch:
                if (isChecked) {
                    record_timer_period1.setVisibility(View.VISIBLE);
                    scheduleInfo1.setEnable(true);

                    // Enabling a period always resets it to the whole day, 0 to 86340, discarding
                    // any earlier range. Disabling only clears the flag and keeps the times.
                    startTime1 = 0;
                    endTime1 = 60 * 60 * 24 - 60;

                    scheduleInfo1.setStartSecond(startTime1);
                    scheduleInfo1.setEndSecond(endTime1);

                    parseTime(startTime1, endTime1, time_1_tv);
                } else {
                    record_timer_period1.setVisibility(View.GONE);
                    scheduleInfo1.setEnable(false);
                }
                break;
            case R.id.timer_2_switch:
                if (isChecked) {
                    record_timer_period2.setVisibility(View.VISIBLE);

                    scheduleInfo2.setEnable(true);

                    startTime2 = 0;
                    endTime2 = 60 * 60 * 24 - 60;

                    scheduleInfo2.setStartSecond(startTime2);
                    scheduleInfo2.setEndSecond(endTime2);
                    parseTime(startTime2, endTime2, time_2_tv);
                } else {
                    record_timer_period2.setVisibility(View.GONE);
                    scheduleInfo2.setEnable(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // Leaves without saving and drops this device's cached config.
                DeviceConfigCache.getInstance().removeDeviceConfig(deviceId);
                TimeRecordSettingActivity.this.finish();
                break;

            case R.id.option_layout:
                boolean	flag = false;
                // A return of 0 from setTimeRecordInfo counts as success, and any other value
                // shows the failure toast. The screen finishes either way, but only success stores
                // the edited config back in the cache.
                if (HMViewer.getInstance().getHmViewerDevice().setTimeRecordInfo(deviceId, mCameraId, timeRecordInfoList) == 0) {
                    flag = true;
                }
                if (flag) {
                    showToast(R.string.warnning_save_successfully);
                    DeviceConfigCache.getInstance().putDeviceConfig(deviceId, deviceConfig);
                } else {
                    showToast(R.string.warnning_request_failed);
                }
                finish();
                break;

            case R.id.record_timer_period1:
                Intent intent = new Intent(this,
                        AlarmTimePickerActivity.class);
                intent.putExtra("startTime", startTime1);
                intent.putExtra("endTime", endTime1);
                // 127 equals 0x7F, the weekFlag the padded entries use. Both cross-day extras are
                // passed as false.
                intent.putExtra("weekFlag", 127);
                intent.putExtra("isCrossDay", false);
                intent.putExtra("CrossDayMode", false);
                // Request code 1 routes the picker's result to period 1 in onActivityResult;
                // period 2 uses code 2.
                startActivityForResult(intent, 1);
                break;
            case R.id.record_timer_period2:
                intent = new Intent(this,
                        AlarmTimePickerActivity.class);
                intent.putExtra("startTime", startTime2);
                intent.putExtra("endTime", endTime2);
                intent.putExtra("weekFlag", 127);
                intent.putExtra("isCrossDay", false);
                intent.putExtra("CrossDayMode", false);
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also drops the cached config, like back_layout. The key event
        // still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DeviceConfigCache.getInstance().removeDeviceConfig(deviceId);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Uses the same page label as onResume, so the page start and end calls form a pair.
        EventTracker.onPageEnd("定时录制");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventTracker.onPageStart("定时录制");
        EventTracker.onResume(this);
    }
}
