/*
 * Confirm button listener for the password dialog on the config Wi-Fi list screen. When a password
 * is entered, it opens the config waiting screen with the device id, group id, chosen SSID,
 * password and wired flag as extras, then finishes the list screen.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixvevan.client.bean.WiFiInfo;

class ApConfigConnectClickListener implements DialogInterface.OnClickListener {
    final ApConfigGetWiFiListActivity activity;
    final EditText input;
    final WiFiInfo wifiInfo;

    ApConfigConnectClickListener(ApConfigGetWiFiListActivity activity, EditText input, WiFiInfo wifiInfo) {
        this.activity = activity;
        this.input = input;
        this.wifiInfo = wifiInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String wifiPasswd = input.getText().toString();
        // An empty password returns without starting anything, so the list screen stays open.
        if (TextUtils.isEmpty(wifiPasswd)) {
            return;
        }
        // The extra keys must match those that ApConfigWaitingActivity.setWiFi reads: deviceId,
        // groupId, ssid, wifi_pwd and cur_wired.
        Intent intent = new Intent(activity, ApConfigWaitingActivity.class);
        intent.putExtra("deviceId", activity.mDeviceId);
        intent.putExtra("groupId", activity.mGroupId);
        intent.putExtra("ssid", wifiInfo.getWifiSSID());
        intent.putExtra("wifi_pwd", wifiPasswd);
        intent.putExtra("cur_wired", activity.curWired);
        activity.startActivity(intent);
        activity.finish();
    }
}
