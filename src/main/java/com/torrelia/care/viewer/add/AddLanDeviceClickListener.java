/*
 * One instance per search row writes the chosen device id into the shared LanSearchAddActivity
 * state, then has the activity show progress and add it.
 */
package com.torrelia.care.viewer.add;

import android.view.View;

import com.torrelia.care.modelBean.LanSearchDevice;

/**
 * Adds the device of one search row: the search stops, and the add request goes out as soon as
 * the device is usable (at once, or on its next state event).
 */
class AddLanDeviceClickListener implements View.OnClickListener {
    final LanSearchAddActivity activity;
    final LanSearchDevice device;

    AddLanDeviceClickListener(LanSearchAddActivity activity, LanSearchDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        activity.hmViewerUser.stopLanSearch();
        activity.mDeviceId = device.getDeviceId();
        // isAdd is reset to false for each new attempt before addDevice runs.
        activity.isAdd = false;
        activity.progressDialogs();
        activity.addDevice();
    }
}
