/*
 * A broadcast receiver that, for every broadcast it receives, logs a network change and has the
 * viewer it was built with refresh its local network status.
 */
package com.ixvevan.client.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvevan.client.internal.HmLog;

class NetworkChangeReceiver extends BroadcastReceiver {

    final HMViewer viewer;

    NetworkChangeReceiver(HMViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HmLog.i(HMViewer.TAG, "connectionChangeReceiver, network changed");
        this.viewer.setLocalNetStatus();
    }

}
