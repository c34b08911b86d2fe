/*
 * Receives network info replies for NetWorkInfoOldActivity and logs every reply with all its
 * fields. It passes a reply on to showNetWorkInfo only when its request id equals the activity's
 * stored getNetInfoReqId.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.callback.GetNetworkInfoCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;

class NetWorkInfoCallbackListener implements GetNetworkInfoCallback {

    private final NetWorkInfoOldActivity activity;

    NetWorkInfoCallbackListener(NetWorkInfoOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetNetworkInfo(int requestId, int connType, String ssid, int signalIntensity, String deviceIp, String deviceMacAddr, HmError hmError) {
        HmLog.i(BaseActivity.TAG, "onGetNetworkInfo getNetInfoReqId:" + activity.getNetInfoReqId + ",requestId:" + requestId +
                ",connType:" + connType + ",ssid:" + ssid + ",signalIntensity:" + signalIntensity + ",deviceIp:" + deviceIp + ",deviceMacAddr:" +
                deviceMacAddr + ",hmError:" + hmError);
        // Replies to other requests are dropped after logging. Any error is forwarded along with
        // the data rather than handled here.
        if (activity.getNetInfoReqId == requestId) {
            activity.showNetWorkInfo(connType, ssid, signalIntensity, deviceIp, deviceMacAddr, hmError);
        }
    }
}
