/*
 * Handles connectivity broadcasts for ApDirectWaitingActivity. Once listenBroadcast is on, it
 * reacts when the phone is connected to a network whose SSID does not contain mBefSSID. It then
 * turns the flag off and asks the activity to reconnect to mBefSSID.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

class ConnectivityReceiver extends BroadcastReceiver {
    final ApDirectWaitingActivity activity;

    ConnectivityReceiver(ApDirectWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity turns this on two seconds after the add request, so broadcasts that arrive
        // earlier are ignored.
        if (!activity.listenBroadcast) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }

        WifiConnectionInfo wifiInfo = new WifiConnectionInfo().refresh(activity);
        HmLog.e(BaseActivity.TAG, "onReceive: currentWifiInfo:" + wifiInfo.toString());
        String ssid = wifiInfo.getSsid();
        // Reconnect to the previous network once the phone has left it
        if (!wifiInfo.isConnected() || TextUtils.isEmpty(ssid) || TextUtils.isEmpty(activity.mBefSSID) || ssid.contains(activity.mBefSSID)) {
            return;
        }
        // Cleared before connecting so the broadcasts caused by the reconnect itself don't start
        // another attempt.
        activity.listenBroadcast = false;
        HmLog.i(BaseActivity.TAG, "connectSpecificWifi ssid:" + activity.mBefSSID);
        activity.connectSpecificWifi(activity.mBefSSID);
    }
}
