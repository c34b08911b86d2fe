/*
 * Result callback of the data-plan query for a new 4G camera, working on NamingCameraActivity.
 * Both outcomes return to the main screen and close the naming screen, and a successful first-buy
 * reply also opens GPRSWebViewActivity.
 */
package com.torrelia.care.viewer.add;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.framwork.device2.NetworkManager;
import com.torrelia.framwork.network.callback.ResultCallback;
import com.torrelia.framwork.network.model.DataPlanInformationResp;

/**
 * Data plan of a new 4G camera. A SIM card that has never had a plan opens the recharge page over
 * the main screen; otherwise, and when the query fails, the user goes straight to the main screen.
 */
class SimCardCallback implements ResultCallback<DataPlanInformationResp> {
    private final NamingCameraActivity activity;
    private final DeviceInfo deviceInfo;

    SimCardCallback(NamingCameraActivity activity, DeviceInfo deviceInfo) {
        this.activity = activity;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onSuccess(DataPlanInformationResp resp) {
        // The main screen is started before the recharge page, so the page opens on top of it and
        // Back lands on the main screen.
        activity.backToMainActivity();
        if (NetworkManager.Companion.getSuccessCode().equals(resp.getCode()) && resp.getFirstbuy()) {
            // A null or empty deviceName falls back to the default new-device name string.
            String name = TextUtils.isEmpty(activity.deviceName) ? activity.getString(R.string.default_new_device_name) : activity.deviceName;
            Intent intent = new Intent(activity, GPRSWebViewActivity.class);
            // The name and SIM number are URI-encoded so spaces or ampersands in them cannot break
            // the query, while the language goes in as returned.
            intent.putExtra("web_url", String.format("http://charge.example/4G/charge/?language=%1$s&deviceName=%2$s&phoneNo=%3$s",
                    HMUtil.getCurLanguage(), Uri.encode(name), Uri.encode(deviceInfo.getSimCardID())));
            intent.putExtra("title", activity.getString(R.string.camera_data_recharge));
            intent.putExtra("phone_number", deviceInfo.getSimCardID());
            activity.startActivity(intent);
        }
        activity.finish();
    }

    @Override
    public void onFinish() {
        // This path takes the same exit as a success reply that does not open the recharge page.
        activity.backToMainActivity();
        activity.finish();
    }
}
