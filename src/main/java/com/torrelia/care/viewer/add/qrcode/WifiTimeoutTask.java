/*
 * Runnable for when QR-code Wi-Fi setup times out: it logs the timeout, cancels the activity's
 * timer task and timer, stops the animation, hides the progress views and shows the connect-failed
 * group in their place.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.view.View;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

class WifiTimeoutTask implements Runnable {

    final QRConfigWaitingActivity activity;

    WifiTimeoutTask(QRConfigWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HmLog.e(BaseActivity.TAG, "qrcode set wifi time out!");
        // Both timers are cancelled before the views change, so no later tick runs once the
        // failure state is shown.
        activity.timerTask.cancel();
        activity.timer.cancel();
        activity.stopAnimation();
        activity.search_wifi_iv.setVisibility(View.GONE);
        activity.wait_desc_tv.setVisibility(View.GONE);
        activity.findViewById(R.id.linear).setVisibility(View.GONE);
        activity.percentage_text_tv.setVisibility(View.GONE);
        activity.connect_failed_group.setVisibility(View.VISIBLE);
    }
}
