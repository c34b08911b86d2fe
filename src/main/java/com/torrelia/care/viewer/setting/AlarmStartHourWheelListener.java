/*
 * Writes the start-hour wheel's selection into the hour part of the activity's "HH:mm" startTime,
 * then refreshes the shown time. Unlike the end hour, it has no next-day handling.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.WheelView;
import com.torrelia.care.viewer.main.BaseActivity;

class AlarmStartHourWheelListener extends WheelView.OnWheelViewListener {

    private final AlarmTimePickerActivity activity;

    AlarmStartHourWheelListener(AlarmTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        HmLog.d(BaseActivity.TAG, "selectedIndex: " + selectedIndex
                + ", item: " + item);
        // The wheel index is one-based, so 1 gives "00", 10 gives "09" and 24 gives "23".
        selectedIndex--;
        String[] times = activity.startTime.split(":");
        // A startTime lacking exactly one colon is left as it is.
        if (times.length == 2) {
            String hour = times[0];
            if (selectedIndex < 10) {
                hour = "0" + selectedIndex;
            } else {
                hour = "" + selectedIndex;
            }
            times[0] = hour;
            activity.startTime = times[0] + ":" + times[1];
        }
        activity.updateTime();
    }
}
