/*
 * Timer task for the AP waiting screen that asks the viewer user object to connect to the device
 * through the activity's gateway address. It then reads and logs the phone's current Wi-Fi
 * connection. As a TimerTask it runs on the timer's own thread, not the main thread.
 */
package com.torrelia.care.viewer.add.ap;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

import java.util.TimerTask;

class ApConnectDeviceTask extends TimerTask {
    final ApAddWaitingActivityEx activity;

    ApConnectDeviceTask(ApAddWaitingActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HmLog.i(BaseActivity.TAG, "--connectDeviceByAP--");
        activity.hmViewer.getHmViewerUser().connectDeviceByAP(activity.mGateIp);

        WifiConnectionInfo currentWifiInfo = new WifiConnectionInfo().refresh(activity);
        HmLog.i(BaseActivity.TAG, "connectDeviceByAP getCurWifiInfo: " + currentWifiInfo.toString());
    }
}
