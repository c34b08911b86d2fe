/*
 * Each call re-reads Wi-Fi state and does nothing until the SSID contains "-AP", so "Cam01-AP"
 * passes and "HomeNet" does not.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.Intent;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

import io.reactivex.functions.Consumer;

/**
 * Opens the AP device page once the phone is connected to a camera hotspot.
 */
class ApWifiCheckConsumer implements Consumer<Long> {

    final ApDirectConnectActivity activity;

    ApWifiCheckConsumer(ApDirectConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        WifiConnectionInfo curWifiInfo = new WifiConnectionInfo().refresh(activity);
        HmLog.i(BaseActivity.TAG, "onActivityResult currentWifiInfo:" + curWifiInfo.toString());
        if (!curWifiInfo.isConnected() || !curWifiInfo.getSsid().contains("-AP")) {
            return;
        }
        // The connected flag is set before anything else, so any later call returns here and the
        // device page is opened at most once per activity.
        if(activity.connected) {
            return;
        }
        activity.connected = true;
        activity.disposable.dispose();
        // Clearing needCheck makes PermissionCheckTask skip its permission request from now on.
        activity.needCheck = false;
        Intent intent = new Intent(activity, ApDirectDeviceActivityEx.class);
        intent.putExtra("ssid", curWifiInfo.getSsid());
        intent.putExtra("gateip", curWifiInfo.getGateway());
        // These extras are copied after the two puts, so a ssid or gateip extra already in the
        // incoming intent replaces the values read here.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
        activity.finish();
    }
}
