/*
 * Timer task that requests coarse location permission, with a rationale string and a callback that
 * calls checkNetworkInfo, but only while needCheck is set.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.Manifest;

import com.torrelia.care.viewer.R;

import java.util.TimerTask;

class PermissionCheckTask extends TimerTask {

    final ApDirectConnectActivity activity;

    PermissionCheckTask(ApDirectConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // ApWifiCheckConsumer clears needCheck once a hotspot is joined, and from then on this
        // task does nothing.
        if (activity.needCheck) {
            activity.requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION, activity.getString(R.string.check_network_permission), () -> activity.checkNetworkInfo());
        }
    }

}
