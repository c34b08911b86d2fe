/*
 * Downloads firmware for one device and shows the progress. The download starts in onCreate,
 * together with a pulsing alpha animation. VersionUpdater reports progress as ErrorResult events
 * on the main thread, with the code as a percentage. At 100, a start-upgrade button leads to the
 * upgrade screen and forwards the flags from the check screen. A failed event shows an error icon
 * and a retry button. Leaving cancels the download, and full-screen alerts stay off while the
 * screen exists.
 */
package com.torrelia.care.viewer.upgrade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.VersionUpdater;
import com.torrelia.care.viewer.anim.BreathInterpolator;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;

import app.annotation.Marker;
import app.model.ErrorResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class DownLoadFirmwareActivity extends BaseActivity {
    private String mDeviceId;
    private ProgressBar download_progressBar;
    private TextView download_progress_tv;
    private Button start_upgrade_btn;
    private TextView download_tips_tv;
    private ImageView download_progress_iv;
    private Button retry_download_btn;
    private ImageView error_icon_iv;
    private ObjectAnimator mBreathAnimator;

    /**
     * Asks VersionUpdater to cancel this device's download and then closes the screen. Both the
     * back key and the title-bar back item come here.
     */
    private void backPressed() {
        VersionUpdater.getInstance().cancelDownload(this.mDeviceId);
        this.finish();
    }

    /**
     * Restarts the breathing animation, then asks VersionUpdater for the download. It is called
     * from onCreate and from retry.
     */
    private void downloadFirmware() {
        this.startAlphaBreathAnimation();
        VersionUpdater.getInstance().downloadVersion(this.mDeviceId);
    }

    private void initView() {
        this.download_progressBar = (ProgressBar) this.findViewById(R.id.download_progressBar);
        this.download_progress_tv = (TextView) this.findViewById(R.id.download_progress_tv);
        this.download_tips_tv = (TextView) this.findViewById(R.id.download_tips_tv);
        this.start_upgrade_btn = (Button) this.findViewById(R.id.start_upgrade_btn);
        this.start_upgrade_btn.setOnClickListener(this);
        this.retry_download_btn = (Button) this.findViewById(R.id.retry_download_btn);
        this.retry_download_btn.setOnClickListener(this);
        this.error_icon_iv = (ImageView) this.findViewById(R.id.error_icon_iv);
        this.download_progress_iv = (ImageView) this.findViewById(R.id.download_progress_iv);
    }

    private void startAlphaBreathAnimation() {
        // The alpha pulses from 0 to 1 in 2 s cycles, and the infinite repeat loops it until the
        // activity is gone.
        if (this.mBreathAnimator != null) {
            this.mBreathAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.download_progress_iv, "alpha", new float[]{0.0F, 1.0F});
        this.mBreathAnimator = animator;
        animator.setDuration(2000L);
        animator.setInterpolator(new BreathInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void onBackPressed() {
        super.onBackPressed();
        this.backPressed();
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_layout:
                this.backPressed();
                break;
            // Retry hides the error icon, the retry button and the start button, and restores the
            // downloading tip. This way the next progress events start from the in-progress
            // layout.
            case R.id.retry_download_btn:
                this.error_icon_iv.setVisibility(View.GONE);
                this.retry_download_btn.setVisibility(View.GONE);
                this.start_upgrade_btn.setVisibility(View.GONE);
                this.download_tips_tv.setText(this.getString(R.string.downloading_firmware_tips));
                this.downloadFirmware();
                break;
            case R.id.start_upgrade_btn:
                Intent intent = new Intent(this, UpgradeFirmwareActivity.class);
                intent.putExtra("deviceId", this.mDeviceId);
                // Both flags are read back from this screen's own intent, as CheckVersionActivity
                // set them, defaulting to false when absent.
                intent.putExtra("upgrade_old_device", this.getIntent().getBooleanExtra("upgrade_old_device", false));
                intent.putExtra("remote_upgrade", this.getIntent().getBooleanExtra("remote_upgrade", false));
                this.startActivity(intent);
                this.finish();
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must come before setContentView.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.download_firmware_layout);
        this.customTitleBar(R.layout.custom_title_bar_main, R.string.download_firmware_title, R.string.back_nav_item, 0, 2);
        // Full-screen alerts are switched off here and back on in onDestroy, so they stay off for
        // the whole life of this screen.
        NotificationManager.getInstance().setFullScreenAlert(false);
        this.mDeviceId = this.getIntent().getStringExtra("deviceId");
        this.initView();
        this.downloadFirmware();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The animator repeats infinitely, so it keeps animating the image until it is cancelled
        // here.
        if (this.mBreathAnimator != null) {
            this.mBreathAnimator.cancel();
        }
        NotificationManager.getInstance().setFullScreenAlert(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadVersionStatus(ErrorResult result) {
        // A progress event must carry this device id as its message and an HM_OK error. The else
        // branch covers every other event.
        if (result.getMessage().equals(this.mDeviceId) && result.getError() == HmError.HM_OK) {
            // The event code is the percentage. For example, 42 sets the bar progress to 42 and
            // the text to "42%".
            int progress = result.getCode();
            HmLog.i(TAG, "onDownloadVersionStatus value:" + progress);
            this.download_progressBar.setProgress(progress);
            this.download_progress_tv.setText(progress + "%");
            // Only exactly 100 counts as done. The bar and the text are updated for every value
            // before this check.
            if (progress == 100) {
                this.start_upgrade_btn.setVisibility(View.VISIBLE);
                this.error_icon_iv.setVisibility(View.GONE);
                this.retry_download_btn.setVisibility(View.GONE);
                this.download_tips_tv.setText(this.getString(R.string.download_firmware_success_tips));
            }
        } else {
            // On failure the bar, the text and the animation keep their last state. Only the error
            // icon, the retry button and the failure tip change.
            this.error_icon_iv.setVisibility(View.VISIBLE);
            this.retry_download_btn.setVisibility(View.VISIBLE);
            this.download_tips_tv.setText(this.getString(R.string.download_firmware_failed_tips));
        }

    }
}
