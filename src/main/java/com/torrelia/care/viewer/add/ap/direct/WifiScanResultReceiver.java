/*
 * Handles Wi-Fi scan broadcasts for the connect screen while recvResult is set. It keeps only
 * networks whose SSID contains "-AP", and when any remain it selects the first as mScanResult,
 * shows it in device_ap_tv and ends the wait.
 */
package com.torrelia.care.viewer.add.ap.direct;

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

class WifiScanResultReceiver extends BroadcastReceiver {

    final ApDirectConnectActivityEx activity;

    WifiScanResultReceiver(ApDirectConnectActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Only SCAN_RESULTS_AVAILABLE_ACTION is handled, and any other action leaves everything as
        // it was.
        switch (action){
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:{
                if (!activity.recvResult) {
                    return;
                }
                // The list is replaced on each accepted broadcast and then filtered in place, so
                // afterward scanResultList holds only hotspots.
                activity.scanResultList = (ArrayList<ScanResult>) activity.wifiManager.getScanResults();
                for (ScanResult scanResult : activity.scanResultList) {
                    HmLog.i(BaseActivity.TAG, "scanWiFi results: " + scanResult.SSID + "  Time: " + System.currentTimeMillis());
                }
                // keep only camera hotspots
                Iterator<ScanResult> iterator=activity.scanResultList.iterator();
                // Removal goes through the iterator because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                while(iterator.hasNext()) {
                    if(!iterator.next().SSID.contains("-AP")) {
                        iterator.remove();
                    }
                }
                int ssidCount = activity.scanResultList.size();
                // When no hotspots are found nothing changes and recvResult stays true, so the
                // next scan broadcast is processed again.
                if (ssidCount > 0) {
                    // Clearing recvResult makes later broadcasts return early, and removeCallbacks
                    // drops any pending post of the activity's runnable.
                    activity.recvResult = false;
                    activity.handler.removeCallbacks(activity.runnable);
                    activity.dismissDialog();
                    // For example, Home, Cam1-AP and Cam2-AP leave two entries: Cam1-AP is chosen,
                    // and the label is made clickable because more than one hotspot remains.
                    activity.mScanResult = activity.scanResultList.get(0);
                    activity.device_ap_tv.setText(String.format(activity.getString(R.string.current_camera_ap_label), activity.mScanResult.SSID));
                    if (ssidCount == 1) {
                        activity.device_ap_tv.setClickable(false);
                    } else {
                        activity.device_ap_tv.setClickable(true);
                    }
                }
            }
            break;
        }
    }
}
