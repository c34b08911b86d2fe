package com.torrelia.care.viewer.add.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

class ApAddScanReceiver extends BroadcastReceiver {
    final ApAddConnectActivity activity;

    ApAddScanReceiver(ApAddConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        char c = (char) -1;
        switch (action.hashCode()) {
            case 1878357501:
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    c = '\u0000';
                    break;
                }
                break;
        }
        switch (c) {
            case '\u0000':
                if (!activity.recvResult) {
                    return;
                }
                activity.scanResultList = (ArrayList<ScanResult>) activity.wifiManager.getScanResults();
                for (ScanResult result : activity.scanResultList) {
                    HmLog.i(BaseActivity.TAG, "scanWiFi results: " + result.SSID + "  Time: " + System.currentTimeMillis());
                }
                //筛选列表中的ssid
                Iterator<ScanResult> it = activity.scanResultList.iterator();
                while (it.hasNext()) {
                    ScanResult result = it.next();
                    if (!result.SSID.contains("-AP")) {
                        it.remove();
                    }
                }

                int size = activity.scanResultList.size();
                if (size <= 0) {
                    return;
                }
                activity.recvResult = false;
                activity.handler.removeCallbacks(activity.runnable);
                activity.dismissDialog();
                activity.mScanResult = activity.scanResultList.get(0);
                activity.device_ap_tv.setText(String.format(activity.getString(R.string.current_camera_ap_label), activity.mScanResult.SSID));
                if (size == 1) {
                    activity.device_ap_tv.setClickable(false);
                } else {
                    activity.device_ap_tv.setClickable(true);
                }
                break;
        }
    }
}
