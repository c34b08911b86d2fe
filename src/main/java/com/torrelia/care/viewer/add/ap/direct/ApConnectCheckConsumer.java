/*
 * Polls Wi-Fi state for the device screen and, once the phone is joined to a network whose SSID
 * contains "-AP", disposes curWifiDispos, records the gateway in mGateIp and starts the device
 * connection.
 */
package com.torrelia.care.viewer.add.ap.direct;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

import io.reactivex.functions.Consumer;

class ApConnectCheckConsumer implements Consumer<Long> {

    final ApDirectDeviceActivity activity;

    ApConnectCheckConsumer(ApDirectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        WifiConnectionInfo curWifiInfo = new WifiConnectionInfo().refresh(activity);
        HmLog.i(BaseActivity.TAG, "connectAP getCurWifiInfo: " + curWifiInfo.toString());
        if (curWifiInfo.isConnected() && curWifiInfo.getSsid().contains("-AP")) {
            activity.curWifiDispos.dispose();
            // mGateIp is what ConnectDeviceByApTask later passes to connectDeviceByAP, so it has
            // to be set before startConnectDevice runs.
            activity.mGateIp = curWifiInfo.getGateway();
            // fall back to the camera's default gateway when none was reported
            if(activity.mGateIp.equals("0.0.0.0")){
                activity.mGateIp="192.168.66.1";
            }
            activity.startConnectDevice();
        }
    }
}
