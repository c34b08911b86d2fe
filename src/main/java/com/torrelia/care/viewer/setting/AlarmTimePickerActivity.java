/*
 * Edits a schedule period on four wheels and a weekday row. onCreate turns the incoming seconds
 * into HH:MM strings, builds each wheel with a listener constructed from this activity, then shows
 * the week and the period. startTime, endTime and isCrossDay are package-visible, the state those
 * listeners share with this class, while weekFlag changes only through the weekday picker's answer
 * in onActivityResult. Saving parses the strings back to seconds and checks the period length
 * before returning.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torrelia.care.view.WheelView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedule picker for the alarm period and the timed-recording periods. Times come in and go back
 * as seconds of the day ("startTime", "endTime"); on the wheels they are "HH:MM". With
 * "CrossDayMode" the end hour wheel also offers the next day's hours ("isCrossDay") and the
 * weekdays ("weekFlag", bit 0 Monday to bit 6 Sunday) are picked in AlarmDateActivity. "Save"
 * returns RESULT_OK with all four values.
 */
public class AlarmTimePickerActivity extends BaseActivity {
    /**
     * Request code for AlarmDateActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_WEEK = 1;
    /**
     * Order must match the weekFlag bits; reordering changes which day each bit shows.
     */
    private static final int[] DAY_NAMES = {R.string.motion_setting_schedule_mon, R.string.motion_setting_schedule_tue,
            R.string.motion_setting_schedule_wed, R.string.motion_setting_schedule_thu, R.string.motion_setting_schedule_fri,
            R.string.motion_setting_schedule_sat, R.string.motion_setting_schedule_sun};

    /**
     * HH:MM text parsed back by seconds() on save, so it must keep that form.
     */
    String startTime;
    String endTime;
    /**
     * True when the end falls on the next day; forced false whenever cross-day mode is off.
     */
    boolean isCrossDay;
    private boolean crossDayMode;
    private int weekFlag;
    private TextView timeText;
    private TextView weekText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_time_picker);
        customTitleBar(R.layout.custom_title_bar_main, R.string.alarm_time_picker_title, R.string.back_nav_item, R.string.save_btn, 0);
        Intent intent = getIntent();
        int start = intent.getIntExtra("startTime", 0);
        // Default 86340 is 23:59, the last whole minute of the day.
        int end = intent.getIntExtra("endTime", 86340);
        // Default 127 sets all seven bits, every day.
        weekFlag = intent.getIntExtra("weekFlag", 127);
        crossDayMode = intent.getBooleanExtra("CrossDayMode", false);
        isCrossDay = crossDayMode && intent.getBooleanExtra("isCrossDay", false);
        // Seconds within a minute are dropped; e.g. 3725 gives 3725 / 3600 = 1 and 3725 / 60 % 60
        // = 2, so 01:02.
        startTime = String.format("%02d:%02d", start / 3600, start / 60 % 60);
        endTime = String.format("%02d:%02d", end / 3600, end / 60 % 60);
        timeText = (TextView) findViewById(R.id.alarm_time_tv);
        weekText = (TextView) findViewById(R.id.alarm_week_tv);

        // Labels 00 to 23, so a wheel item's index equals its hour.
        List<String> hours = numbers(24, "");
        List<String> endHours = new ArrayList<>(hours);
        if (crossDayMode) {
            // The next-day entries carry the next-day text, with colons removed, as a prefix, so
            // end wheel items 24 to 47 stand for hours 0 to 23 of the following day.
            endHours.addAll(numbers(24, getString(R.string.client_next_day_tips).replace(":", "") + " "));
        }
        initWheel(R.id.start_hour_wv, hours, start / 3600, new AlarmStartHourWheelListener(this));
        initWheel(R.id.start_minute_wv, numbers(60, ""), start / 60 % 60, new AlarmStartMinuteWheelListener(this));
        // E.g. end 21600 (06:00) with isCrossDay selects 6 + 24 = 30, the next-day 06 entry.
        initWheel(R.id.end_hour_wv, endHours, end / 3600 + (isCrossDay ? 24 : 0), new AlarmEndHourWheelListener(this));
        initWheel(R.id.end_minute_wv, numbers(60, ""), end / 60 % 60, new AlarmEndMinuteWheelListener(this));

        View weekRow = findViewById(R.id.alarm_week_rl);
        // The week row is shown only in cross-day mode, yet weekFlag is returned on save in both
        // modes.
        weekRow.setVisibility(crossDayMode ? View.VISIBLE : View.GONE);
        weekRow.setOnClickListener(this);
        showWeek();
        updateTime();
    }

    private static List<String> numbers(int count, String prefix) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // E.g. count 3 with an empty prefix gives 00, 01, 02.
            items.add(prefix + String.format("%02d", i));
        }
        return items;
    }

    /**
     * The wheels keep one blank row above the items, so a listener sees the first item as index 1.
     */
    private void initWheel(int id, List<String> items, int position, WheelView.OnWheelViewListener listener) {
        WheelView wheel = (WheelView) findViewById(id);
        wheel.setOffset(1);
        wheel.setItems(items);
        wheel.setSelection(position);
        wheel.setOnWheelViewListener(listener);
    }

    /**
     * Shows the period as picked so far, e.g. "22:00-06:30 (next day)".
     */
    void updateTime() {
        String text = startTime + "-" + endTime;
        if (isCrossDay) {
            text += " (" + getString(R.string.client_next_day_tips).replace(":", "") + ")";
        }
        timeText.setText(text);
    }

    private void showWeek() {
        // 0 and 127 both read as every day; 0 is never shown as no days.
        if (weekFlag == 0 || weekFlag == 127) {
            weekText.setText(R.string.motion_setting_dayly_schedule_everyday_text);
            return;
        }
        StringBuilder days = new StringBuilder();
        for (int bit = 0; bit < DAY_NAMES.length; bit++) {
            // E.g. weekFlag 5 (bits 0 and 2) shows Monday and Wednesday, joined by a comma.
            if ((weekFlag & (1 << bit)) != 0) {
                days.append(days.length() > 0 ? "," : "").append(getString(DAY_NAMES[bit]));
            }
        }
        weekText.setText(days);
    }

    /**
     * Expects the HH:MM form this class writes, so the result is always a whole number of minutes.
     */
    private static int seconds(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.alarm_week_rl) {
            startActivityForResult(new Intent(this, AlarmDateActivity.class).putExtra("weekFlag", weekFlag), REQUEST_WEEK);
        } else if (v.getId() == R.id.option_layout) {
            int start = seconds(startTime);
            int end = seconds(endTime);
            // The period must end after it starts and last at most a day.
            int length = end + (isCrossDay ? 86400 : 0) - start;
            // E.g. 22:00 to next-day 06:30 gives 23400 + 86400 - 79200 = 30600 and passes; equal
            // start and end without cross day gives 0 and is refused.
            if (length <= 0 || length > 86400) {
                showToast(R.string.alarm_time_invalid_period_tips);
                return;
            }
            Intent result = new Intent();
            result.putExtra("startTime", start);
            // End goes back as a time of day; the next-day part travels only in isCrossDay.
            result.putExtra("endTime", end);
            result.putExtra("isCrossDay", isCrossDay);
            result.putExtra("weekFlag", weekFlag);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WEEK && resultCode == RESULT_OK && data != null) {
            // Keeps the current flags if the answer lacks weekFlag.
            weekFlag = data.getIntExtra("weekFlag", weekFlag);
            showWeek();
        }
    }
}
