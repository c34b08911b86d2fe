/*
 * Writes the start-minute wheel's selection into the minute part of the activity's startTime and
 * refreshes the displayed time.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.WheelView;
import com.torrelia.care.viewer.main.BaseActivity;

class AlarmStartMinuteWheelListener extends WheelView.OnWheelViewListener {

    private final AlarmTimePickerActivity activity;

    AlarmStartMinuteWheelListener(AlarmTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        HmLog.d(BaseActivity.TAG, "selectedIndex: " + selectedIndex
                + ", item: " + item);
        // Shifts the one-based wheel index to a minute value, so index 1 becomes "00" and index 46
        // becomes "45".
        selectedIndex--;
        String[] times = activity.startTime.split(":");
        // Only a value that splits into exactly two parts is rewritten; the refresh runs either
        // way.
        if (times.length == 2) {
            String minutes = times[1];
            if (selectedIndex < 10) {
                minutes = "0" + selectedIndex;
            } else {
                minutes = "" + selectedIndex;
            }
            times[1] = minutes;
            activity.startTime = times[0] + ":" + times[1];
        }
        activity.updateTime();
    }
}
