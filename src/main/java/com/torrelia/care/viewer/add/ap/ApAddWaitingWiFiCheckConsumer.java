/*
 * Polled check the waiting screen uses to see whether the phone has joined a device access point.
 * Each call reads the current Wi-Fi state. Once the phone is connected to an SSID containing
 * "-AP", it stops the polling, stores the gateway on the activity and starts the device
 * connection.
 */
package com.torrelia.care.viewer.add.ap;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

import io.reactivex.functions.Consumer;

class ApAddWaitingWiFiCheckConsumer implements Consumer<Long> {
    final ApAddWaitingActivityEx activity;

    ApAddWaitingWiFiCheckConsumer(ApAddWaitingActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        WifiConnectionInfo curWifiInfo = (new WifiConnectionInfo()).refresh(this.activity);
        HmLog.i(BaseActivity.TAG, "connectAP getCurWifiInfo: " + curWifiInfo.toString());
        if (curWifiInfo.isConnected() && curWifiInfo.getSsid().contains("-AP")) {
            // Disposes before continuing, so later ticks cannot start a second device connection.
            this.activity.curWifiDispos.dispose();
            this.activity.mGateIp = curWifiInfo.getGateway();
            // An all-zero gateway gives no usable address, so the fixed fallback address is used
            // instead.
            if (this.activity.mGateIp.equals("0.0.0.0")) {
                this.activity.mGateIp = "192.168.66.1";
            }

            this.activity.startConnectDevice();
        }

    }
}
