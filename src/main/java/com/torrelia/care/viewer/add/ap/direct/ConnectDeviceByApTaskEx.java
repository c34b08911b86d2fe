/*
 * Runs the same connection step as ConnectDeviceByApTask for ApDirectDeviceActivityEx, but takes
 * the viewer user from the HMViewer singleton instead of from a field on the activity.
 */
package com.torrelia.care.viewer.add.ap.direct;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

import java.util.TimerTask;

class ConnectDeviceByApTaskEx extends TimerTask {

    final ApDirectDeviceActivityEx activity;

    ConnectDeviceByApTaskEx(ApDirectDeviceActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HmLog.i(BaseActivity.TAG, "--connectDeviceByAP--");
        HMViewer.getInstance().getHmViewerUser().connectDeviceByAP(activity.mGateIp);
        WifiConnectionInfo wifiInfo = new WifiConnectionInfo().refresh(activity);
        // The refreshed Wi-Fi info is only logged, and the outcome of the connect call is not
        // checked here.
        HmLog.i(BaseActivity.TAG, "connectDeviceByAP getCurWifiInfo: " + wifiInfo.toString());
    }
}
