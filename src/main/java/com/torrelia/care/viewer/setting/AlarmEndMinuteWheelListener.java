/*
 * Writes the end-minute wheel's selection into the minute part of the activity's "HH:mm" endTime
 * and refreshes the displayed time.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.WheelView;
import com.torrelia.care.viewer.main.BaseActivity;

class AlarmEndMinuteWheelListener extends WheelView.OnWheelViewListener {

    private final AlarmTimePickerActivity activity;

    AlarmEndMinuteWheelListener(AlarmTimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        HmLog.d(BaseActivity.TAG, "selectedIndex: " + selectedIndex
                + ", item: " + item);
        String[] times = activity.endTime.split(":");
        // Only a well-formed "HH:mm" value is edited; otherwise endTime stays as it was and only
        // the refresh runs.
        if (times.length == 2) {
            // The wheel index is one-based, so index 6 becomes minute 5, padded to "05", and index
            // 31 becomes "30".
            selectedIndex = selectedIndex - 1;
            String minutes = times[1];
            if (selectedIndex < 10) {
                minutes = "0" + selectedIndex;
            } else {
                minutes = "" + selectedIndex;
            }
            times[1] = minutes;
            activity.endTime = times[0] + ":" + times[1];
        }

        activity.updateTime();

    }
}
