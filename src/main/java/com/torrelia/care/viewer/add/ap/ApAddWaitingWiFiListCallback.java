/*
 * Handles the result of the waiting screen's Wi-Fi list request. A failure opens the activity's
 * message dialog. On success, a null or empty list, or a list containing the activity's SSID,
 * leads to adding the device by AP. A non-empty list without that SSID opens the message dialog.
 */
package com.torrelia.care.viewer.add.ap;

import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.request.WifiListRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

import java.util.List;

class ApAddWaitingWiFiListCallback implements ErrorCompleteCallback {
    final ApAddWaitingActivityEx activity;
    final WifiListRequest wifiInfoSource;

    ApAddWaitingWiFiListCallback(ApAddWaitingActivityEx activity, WifiListRequest wifiInfoSource) {
        this.activity = activity;
        this.wifiInfoSource = wifiInfoSource;
    }

    @Override
    public void onError(HmError error) {
        activity.openDialogMessage();
    }

    @Override
    public void onComplete() {
        List<WiFiInfo> list = wifiInfoSource.getWifiList();
        // With nothing to compare against, a null or empty list lets adding go ahead instead of
        // stopping the flow.
        if (list != null && list.size() != 0) {
            for (WiFiInfo wifiInfo : list) {
                // mSsid is the receiver of equals, so a null SSID from the list just fails to
                // match.
                if (activity.mSsid.equals(wifiInfo.getWifiSSID())) {
                    activity.addDeviceByAP();
                    return;
                }
            }

            activity.openDialogMessage();
        } else {
            activity.addDeviceByAP();
        }

    }
}
