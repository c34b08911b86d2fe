/*
 * Result callback for the set-Wi-Fi request on the config waiting screen. An error stops the
 * animation, hides the waiting views and shows the failure group. Completion counts as success
 * only for a wired device.
 */
package com.torrelia.care.viewer.add.ap;

import android.view.View;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class ApConfigWaitingCallback implements ErrorCompleteCallback {
    final ApConfigWaitingActivity activity;

    ApConfigWaitingCallback(ApConfigWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError hmError) {
        activity.stopAnimation();
        activity.search_wifi_iv.setVisibility(View.GONE);
        activity.wait_desc_tv.setVisibility(View.GONE);
        activity.findViewById(R.id.linear).setVisibility(View.GONE);
        activity.percentage_text_tv.setVisibility(View.GONE);
        activity.connect_failed_group.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete() {
        // For a device without a cable, completion alone is not success. The screen waits for an
        // online or usable state event instead.
        if (activity.curWired) {//有网线是以这样方式成功，
            activity.setWiFiSuccess();
        }
    }
}
