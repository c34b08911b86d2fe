/*
 * Confirm handler for the Wi-Fi password dialog. It reads the typed password, shows the progress
 * dialog, and passes the chosen network's SSID and password to setWifiAndNotifyDeviceToGrp.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ixvevan.client.bean.WiFiInfo;

class WiFiPasswordConfirmListener implements DialogInterface.OnClickListener {
    final ApDirectGetWiFiListActivity activity;
    final EditText passwordText;
    final WiFiInfo wifiInfo;

    WiFiPasswordConfirmListener(ApDirectGetWiFiListActivity activity, EditText passwordText, WiFiInfo wifiInfo) {
        this.activity = activity;
        this.passwordText = passwordText;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String wifiPassword = passwordText.getText().toString();
        activity.progressDialogs();

        activity.setWifiAndNotifyDeviceToGrp(wifiInfo.getWifiSSID(), wifiPassword);

        // The adapter is refreshed right after the call returns, not when the device answers.
        activity.mAdapter.notifyDataSetChanged();
    }
}
