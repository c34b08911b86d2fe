/*
 * Asks for a device's firmware version and lets the user go on to download an update. Every resume
 * starts a check with a progress dialog and a 100-second timeout. The answer arrives as an
 * UpdateTask event on the main thread. It either reveals the new-version marker and the
 * release-note link, or shows a no-update dialog. Pressing download first decides whether an
 * upgrade is possible. If it is, the device id and the two flags go to the download screen and
 * this screen closes.
 */
package com.torrelia.care.viewer.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.Group;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.AnnounceManager;
import com.torrelia.care.viewer.analytics.VersionUpdater;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.StringUtils;

import app.annotation.Marker;
import app.model.UpdateTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class CheckVersionActivity extends BaseActivity {
    private Group start_download_group;
    private Group unable_upgrade_group;
    private TextView unable_upgrade_tips_tv;
    private String mDeviceId;
    private boolean upgradeOldDevice;
    private boolean remoteUpgrade;
    private ImageView new_version_iv;
    private TextView release_note_tv;
    /**
     * The handler is bound to the main looper, so the timeout task runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by checkVersion. It is removed on every answer branch, by showNoUpdateDialog and in
     * onDestroy, so it runs only if no answer comes within the delay.
     */
    Runnable timeout = new NoUpdateRunnable(this);

    /**
     * The checks run in a fixed order. The old-device flag allows the upgrade outright. Otherwise
     * an SD card with no-OS firmware allows it and sets remoteUpgrade. Otherwise a same-LAN result
     * of exactly 1 allows it. Only when all fail does the layout switch to the tips, picking tips2
     * for no-OS firmware and tips1 otherwise.
     */
    private boolean canUpgrade() {
        if (this.upgradeOldDevice) {
            return true;
        } else {
            boolean hasSdCard = DeviceManager.getInstance().hasSdCard(this.mDeviceId);
            boolean noOsSdk = StringUtils.isNoOsSdk(DeviceConfigCache.getInstance().getDeviceConfig(this.mDeviceId).getDeviceInfo().getOsVersion());
            if (hasSdCard && noOsSdk) {
                this.remoteUpgrade = true;
                return true;
            } else {
                boolean canUpgrade = 1 == HMViewer.getInstance().getHmViewerDevice().checkSameLAN(this.mDeviceId);
                if (canUpgrade) {
                    return true;
                } else {
                    this.start_download_group.setVisibility(View.GONE);
                    this.unable_upgrade_group.setVisibility(View.VISIBLE);
                    if (noOsSdk) {
                        this.unable_upgrade_tips_tv.setText(R.string.cant_upgrade_firmware_tips2);
                    } else {
                        this.unable_upgrade_tips_tv.setText(R.string.cant_upgrade_firmware_tips1);
                    }

                    return false;
                }
            }
        }
    }

    /**
     * Resets the layout to the download group before asking VersionUpdater. The answer comes back
     * through onCheckVersionNotice, not as a return value.
     */
    private void checkVersion() {
        progressDialogs(true);
        this.start_download_group.setVisibility(View.VISIBLE);
        this.unable_upgrade_group.setVisibility(View.GONE);
        VersionUpdater.getInstance().checkVersionOnly(this.mDeviceId);
        // Removing the task before posting keeps a single timeout pending when onResume runs
        // again, for example after returning from the release note screen.
        this.handler.removeCallbacks(this.timeout);
        this.handler.postDelayed(this.timeout, 100000L);
    }

    private void initView() {
        this.start_download_group = (Group) this.findViewById(R.id.start_download_group);
        this.unable_upgrade_group = (Group) this.findViewById(R.id.unable_upgrade_group);
        this.unable_upgrade_tips_tv = (TextView) this.findViewById(R.id.unable_upgrade_tips_tv);
        this.new_version_iv = (ImageView) this.findViewById(R.id.new_version_iv);
        this.release_note_tv = (TextView) this.findViewById(R.id.release_note_tv);
        this.findViewById(R.id.start_download_btn).setOnClickListener(this);
        this.findViewById(R.id.confirm_know_btn).setOnClickListener(this);
    }

    /**
     * The dialog is not cancelable, so the user must press OK, which is handled by
     * FinishClickListener; the pending timeout is cleared first.
     */
    final void showNoUpdateDialog() {
        this.handler.removeCallbacks(this.timeout);
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(this.getString(R.string.check_version_no_update_tips));
        builder.setPositiveButton(R.string.ok_btn, new FinishClickListener(this));
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckVersionNotice(UpdateTask task) {
        // An event is accepted only when its version field equals this device id and its error is
        // HM_OK. Any other event takes the no-update path.
        if (this.mDeviceId.equals(task.getVersion()) && task.getError() == HmError.HM_OK) {
            UpdateMode mode = task.getMode();
            // Only NEEDUPDATE and MUSTUPDATE count as an available update; every other mode shows
            // the no-update dialog.
            if (mode != UpdateMode.NEEDUPDATE && mode != UpdateMode.MUSTUPDATE) {
                this.new_version_iv.setVisibility(View.GONE);
                this.dismissDialog();
                this.showNoUpdateDialog();
            } else {
                this.dismissDialog();
                this.handler.removeCallbacks(this.timeout);
                this.new_version_iv.setVisibility(View.VISIBLE);
                DeviceVersionNotice deviceVersion = AnnounceManager.getInstance().getDeviceVersion();
                // The release-note link appears only when AnnounceManager holds a version notice.
                // viewReleaseNote uses the same check.
                this.release_note_tv.setVisibility(deviceVersion == null ? View.GONE : View.VISIBLE);
            }
        } else {
            this.new_version_iv.setVisibility(View.GONE);
            this.dismissDialog();
            this.showNoUpdateDialog();
        }
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.confirm_know_btn:
                this.finish();
                break;
            case R.id.start_download_btn:
                // canUpgrade may set remoteUpgrade, so it must run before the extras are filled.
                // When it returns false, it has already switched the screen to the tips layout.
                if (this.canUpgrade()) {
                    Intent intent = new Intent(this, DownLoadFirmwareActivity.class);
                    intent.putExtra("deviceId", this.mDeviceId);
                    intent.putExtra("upgrade_old_device", this.upgradeOldDevice);
                    intent.putExtra("remote_upgrade", this.remoteUpgrade);
                    this.startActivity(intent);
                    // This screen finishes after starting the download screen, so going back from
                    // there does not return here.
                    this.finish();
                }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView for
        // customTitleBar to work.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.check_version_layout);
        this.customTitleBar(R.layout.custom_title_bar_main, R.string.upgrade_firmware_title, R.string.back_nav_item, 0, 2);
        // mDeviceId is expected to be present: onCheckVersionNotice calls equals on it, and
        // canUpgrade and viewReleaseNote look up its config.
        this.mDeviceId = this.getIntent().getStringExtra("deviceId");
        this.upgradeOldDevice = this.getIntent().getBooleanExtra("upgrade_old_device", false);
        this.initView();
    }

    protected void onDestroy() {
        this.handler.removeCallbacks(this.timeout);
        super.onDestroy();
    }

    /**
     * Running the check in onResume rather than onCreate repeats it each time the screen comes
     * back to the foreground.
     */
    protected void onResume() {
        super.onResume();
        this.checkVersion();
    }

    /**
     * Does nothing when no notice is cached. Otherwise it passes three values to
     * ReleaseNoteActivity: the device's current app version, the notice version and the notice's
     * brief text.
     */
    public void viewReleaseNote(View view) {
        DeviceVersionNotice notice = AnnounceManager.getInstance().getDeviceVersion();
        if (notice != null) {
            String appVersion = DeviceConfigCache.getInstance().getDeviceConfig(this.mDeviceId).getDeviceInfo().getAppVersion();
            Intent intent = new Intent(this, ReleaseNoteActivity.class);
            intent.putExtra("old_version", appVersion);
            intent.putExtra("new_version", notice.getVersion());
            intent.putExtra("release_note", notice.getContent().getBrief());
            this.startActivity(intent);
        }

    }
}
