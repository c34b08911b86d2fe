/*
 * Turns a click on whatever view it is attached to into a call to applyCameraPermission on the
 * DeviceNotConnectAntennaActivity it was built with.
 */
package com.torrelia.care.viewer.setting;

import android.view.View;

class AntennaPermissionClickListener implements View.OnClickListener {
    final DeviceNotConnectAntennaActivity activity;

    AntennaPermissionClickListener(DeviceNotConnectAntennaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyCameraPermission();
    }
}
