/*
 * Turns the end-hour wheel's selection into the hour part of the activity's "HH:mm" endTime. It
 * sets isCrossDay for next-day hours, then asks the activity to refresh the shown time.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.WheelView;
import com.torrelia.care.viewer.main.BaseActivity;

class AlarmEndHourWheelListener extends WheelView.OnWheelViewListener {

    private final AlarmTimePickerActivity activity;

    AlarmEndHourWheelListener(AlarmTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        HmLog.d(BaseActivity.TAG, "selectedIndex: " + selectedIndex
                + ", item: " + item);
        String[] times = activity.endTime.split(":");
        int hour = 0;
        // Indexes past 24 select an hour of the following day
        if (selectedIndex > 24) {
            hour = selectedIndex - 24;
            activity.isCrossDay = true;
        } else {
            hour = selectedIndex;
            activity.isCrossDay = false;
        }
        // Wheel indexes are one-based, so both ranges shift down by one: index 10 gives 09 the
        // same day, index 25 gives 00 the next day and index 26 gives 01 the next day.
        hour = hour - 1;
        // An endTime without exactly one colon is left unchanged, but isCrossDay is still set and
        // the refresh still runs.
        if (times.length == 2) {
            String hourText = times[0];
            if (hour < 10) {
                hourText = "0" + hour;
            } else {
                hourText = "" + hour;
            }
            times[0] = hourText;
            activity.endTime = times[0] + ":" + times[1];
        }
        activity.updateTime();
    }
}
