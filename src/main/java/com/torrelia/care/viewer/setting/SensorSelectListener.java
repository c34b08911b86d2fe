/*
 * Item-click handler for the sensor name list on the add-DAC screen; it copies the chosen entry's
 * value into the name field and puts the cursor at its end.
 */
package com.torrelia.care.viewer.setting;

import android.util.Log;

import com.torrelia.care.viewer.listener.OnItemClickListener;
import com.torrelia.care.viewer.model.ValueHolder;

import java.util.List;

class SensorSelectListener implements OnItemClickListener {
    final AddDACActivity activity;
    final List list;

    SensorSelectListener(AddDACActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(int position) {
        // The list is untyped; each item must be a ValueHolder and position must be within range,
        // or the cast or get throws.
        ValueHolder info = (ValueHolder) list.get(position);
        activity.sensor_name_et.setText(info.getValue());
        // A failure while moving the cursor is logged and ignored, leaving the name filled in.
        try {
            activity.sensor_name_et.setSelection(info.getValue().length());
        } catch (Exception e) {
            Log.e("addDacActivity", "setSelection" + e);
        }
    }
}
