/*
 * Waiting screen shown while a device joins Wi-Fi. initView reads the device id from the intent,
 * starts the search animation, posts a 90 second timeout on the main handler, and schedules
 * DeviceStateCheckTask on a Timer every 3 seconds, starting at once. When the task finds the
 * device usable, it stops polling and returns to the main activity; otherwise WifiTimeoutTask runs
 * at the timeout. Retry sends the user back to QRAddMainActivity for a Wi-Fi QR setup.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.Group;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;

import java.util.Timer;
import java.util.TimerTask;

public class QRConfigWaitingActivity
        extends BaseActivity {

    AnimationDrawable animation;
    Group connect_failed_group;
    /**
     * Package-private so DeviceStateCheckTask can read it on each poll.
     */
    String mDeviceId;
    TextView percentage_text_tv;
    private Button retry_btn;
    ImageView search_wifi_iv;
    TextView wait_desc_tv;
    /**
     * One Timer thread polls device presence. DeviceStateCheckTask cancels it when the
     * device comes online, and onDestroy cancels it otherwise.
     */
    Timer timer = new Timer();
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * timer and timerTask are package-private because DeviceStateCheckTask cancels both once the
     * device is online. A cancelled Timer cannot be scheduled again, so each instance polls only
     * once.
     */
    TimerTask timerTask = new DeviceStateCheckTask(this);
    /**
     * Posted for 90 seconds in initView and removed in onDestroy.
     */
    Runnable TimeoutRunnable = new WifiTimeoutTask(this);

    private void initView() {
        mDeviceId = getIntent().getStringExtra("deviceId");
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);

        percentage_text_tv = (TextView) findViewById(R.id.percentage_text_tv);
        connect_failed_group = (Group) findViewById(R.id.connect_failed_group);
        wait_desc_tv = (TextView) findViewById(R.id.wait_desc_tv);
        search_wifi_iv = (ImageView) findViewById(R.id.search_wifi_iv);

        retry_btn = (Button) findViewById(R.id.retry_btn);
        retry_btn.setOnClickListener(this);
        findViewById(R.id.select_other_tv).setVisibility(View.GONE);

        percentage_text_tv.setVisibility(View.VISIBLE);

        percentage_text_tv.setText(R.string.client_ap_setting_connect_ipc_loading_wait_tips1);
        startAnimation();

        handler.postDelayed(TimeoutRunnable, 90 * 1000);
        timer.schedule(timerTask, 0, 3000);

    }

    private void startAnimation() {
        // The image's background must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) search_wifi_iv.getBackground();
        search_wifi_iv.setVisibility(View.VISIBLE);

        animation.start();
    }

    final void stopAnimation() {
        // Posting to the main handler lets this be called from threads other than the UI thread,
        // such as the timer thread.
        handler.post(new StopAnimationTask(this));

    }

    private void userCancel() {
        backToMainActivity();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_layout:
            userCancel();
            break;
        case R.id.retry_btn:

            Intent intent = new Intent(this, QRAddMainActivity.class);
            // Retry passes qr_setwifi true, the current device id and a fixed wifi_device type,
            // whereas the QR add screen passes false.
            intent.putExtra("qr_setwifi", true);
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("device_type", "wifi_device");
            startActivity(intent);
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is added, so this comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_watting);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title, 0, R.string.cancel_btn, -1);
        // Kept false while waiting; onDestroy sets it back to true.
        CareViewerApplication.needChangeNetStatus = false;
        initView();

    }

    @Override
    protected void onDestroy() {
        // The timer and the timeout runnable are stopped here, and the network flag is
        // restored.
        timer.cancel();
        handler.removeCallbacks(TimeoutRunnable);
        super.onDestroy();
        CareViewerApplication.needChangeNetStatus = true;

    }

	@Override
	protected void onPause() {
		super.onPause();
		EventTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onResume(this);
	}

}
