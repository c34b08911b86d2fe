/*
 * Timer task that asks the viewer user to connect to the camera at mGateIp, which
 * ApConnectCheckConsumer sets, and then re-reads Wi-Fi state only to log it.
 */
package com.torrelia.care.viewer.add.ap.direct;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

import java.util.TimerTask;

class ConnectDeviceByApTask extends TimerTask {

    final ApDirectDeviceActivity activity;

    ConnectDeviceByApTask(ApDirectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HmLog.i(BaseActivity.TAG, "--connectDeviceByAP--");
        // This runs on the Timer's own thread, not on the UI thread.
        activity.hmViewer.getHmViewerUser().connectDeviceByAP(activity.mGateIp);
        WifiConnectionInfo wifiInfo = new WifiConnectionInfo().refresh(activity);
        HmLog.i(BaseActivity.TAG, "connectDeviceByAP getCurWifiInfo: " + wifiInfo.toString());
    }
}
