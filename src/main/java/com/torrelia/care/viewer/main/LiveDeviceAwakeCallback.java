package com.torrelia.care.viewer.main;

import android.text.TextUtils;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Waits for the device to wake before streaming. A timeout shows a toast and leaves the activity.
 */
class LiveDeviceAwakeCallback implements RequestManager.DeviceAwakeCallback {
    final LiveVideoActivity activity;

    LiveDeviceAwakeCallback(LiveVideoActivity LiveVideoActivity) {
        this.activity = LiveVideoActivity;
    }

    @Override
    public void onTimeout() {
        this.activity.showToast(R.string.awake_device_failed_tips);
        this.activity.exit();
    }

    @Override
    public void onReady(String str) {
        // Ignores wake-ups after the activity began exiting, and wake-ups from other devices.
        if (!this.activity.exit) {
            if (!TextUtils.isEmpty(str) && str.equals(this.activity.mDeviceId)) {
                // Stream start time is recorded before starting so elapsed time is measured from
                // the request.
                this.activity.startStreamTime = System.currentTimeMillis();
                this.activity.record_imgBtn.setImageResource(R.drawable.recording_off_selector);
                // Stop the stream and show the failure view if it has not connected within 15 seconds;
                // armed before the stream starts, as the first frame (on the render thread) disposes it.
                this.activity.connectFailDisp = io.reactivex.Observable.timer(15L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new StreamTimeoutConsumer(this));
                this.activity.hmMediaRenderView.startRealTimeStream();
            }
        }
    }
}
