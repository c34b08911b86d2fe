/*
 * Fills the device name field from a tapped suggestion and records the matching tracking name.
 */
package com.torrelia.care.viewer.setting;

import com.torrelia.care.viewer.listener.OnItemClickListener;
import com.torrelia.care.viewer.model.ValueHolder;

import java.util.List;

class EditDeviceNameSelectListener implements OnItemClickListener {

    private final EditDeviceNameActivity activity;

    private final List list;

    EditDeviceNameSelectListener(EditDeviceNameActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }


    @Override
    public void onItemClick(int position) {
        // The position must index both the ValueHolder list and umengName, so the two need the
        // same length and order.
        ValueHolder value = (ValueHolder) list.get(position);
        activity.sceneName = activity.umengName[position];
        activity.camera_input.setText(value.getValue());
        // Places the cursor after the inserted text.
        activity.camera_input.setSelection(value.getValue().length());
    }
}
