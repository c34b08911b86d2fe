/*
 * Confirm button listener for the Wi-Fi password dialog on the list screen. It reads the typed
 * password, shows the progress dialog, passes the chosen SSID and password to the activity's
 * set-and-notify method and refreshes the list adapter.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ixvevan.client.bean.WiFiInfo;

class ApAddWifiConfirmListener implements DialogInterface.OnClickListener {
    final ApAddGetWiFiListActivity activity;
    final EditText input;
    final WiFiInfo wifiInfo;

    ApAddWifiConfirmListener(ApAddGetWiFiListActivity activity, EditText input, WiFiInfo wifiInfo) {
        this.activity = activity;
        this.input = input;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty password is passed on as it is, since no check is made here.
        String wifiPasswd = input.getText().toString();
        activity.progressDialogs();//显示进度条
        activity.setWifiAndNotifyDeviceToGrp(wifiInfo.getWifiSSID(), wifiPasswd);
        activity.mAdapter.notifyDataSetChanged();
    }
}
