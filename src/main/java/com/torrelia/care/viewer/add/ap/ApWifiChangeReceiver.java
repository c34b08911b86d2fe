/*
 * Connectivity broadcast receiver for the AP waiting screen that acts once, when the phone is on a
 * network other than the target SSID. It ignores broadcasts while the activity's listen flag is
 * off, when there is no action, or when the action is not a connectivity change. It then reads the
 * current Wi-Fi info and returns when the phone is not connected, the SSID is empty, or the SSID
 * contains the activity's target SSID.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

class ApWifiChangeReceiver extends BroadcastReceiver {
    final ApAddWaitingActivityEx activity;

    ApWifiChangeReceiver(ApAddWaitingActivityEx activity) {
        this.activity = activity;
    }

    @Override

    public void onReceive(Context context, Intent intent) {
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
        WifiConnectionInfo currentWifiInfo = new WifiConnectionInfo().refresh(activity);
        HmLog.e(BaseActivity.TAG, "onReceive: currentWifiInfo:" + currentWifiInfo.toString());
        String currentSSID = currentWifiInfo.getSsid();
        if (!currentWifiInfo.isConnected() || TextUtils.isEmpty(currentSSID) || currentSSID.contains(activity.mSsid)) {
            return;
        }
        // The flag is cleared before connectSpecificWifi, so later connectivity broadcasts do not
        // trigger it again.
        activity.listenBroadcast = false;
        activity.connectSpecificWifi();
    }
}
