/*
 * Delayed task on the connect screen that closes the progress dialog and shows the scan outcome.
 * It shows a not-found label when no device access point was picked, or the chosen SSID in a blue,
 * underlined, anti-aliased label.
 */
package com.torrelia.care.viewer.add.ap;

import android.graphics.Paint;

import com.torrelia.care.viewer.R;

class ApAddScanResultRunnable implements Runnable {
    final ApAddConnectActivity activity;

    ApAddScanResultRunnable(ApAddConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
        // mScanResult is set by the scan receiver only after at least one SSID containing "-AP" is
        // found, so null here means none was seen.
        if (activity.mScanResult == null) {
            //显示没有找到
            activity.device_ap_tv.setText(R.string.not_found_label);
        } else {
            activity.device_ap_tv.setTextColor(activity.getResources().getColor(R.color.color_019FFF));
            activity.device_ap_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            activity.device_ap_tv.getPaint().setAntiAlias(true);//抗锯齿
            activity.device_ap_tv.setText(String.format(activity.getString(R.string.current_camera_ap_label), activity.mScanResult.SSID));
        }
    }
}
