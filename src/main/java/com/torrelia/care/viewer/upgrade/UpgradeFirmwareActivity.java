/*
 * Drives the firmware upgrade screen for one device: onCreate reads the device id and flags from
 * the intent, starts a breathing icon animation and asks VersionUpdater to upgrade, and for a
 * remote upgrade also starts a local 500 ms progress ticker. Progress arrives as UpdateState
 * events on EventBus, and onUpdateVersionStatus maps them to the bar, the tips text, the success
 * views or the error and retry views. For an old device, the recover stage starts a LAN search
 * repeated every 5 seconds; when the device is seen again, its found id replaces mDeviceId and the
 * success views show. The success button then either posts a status event and closes, or, for an
 * old device, offers to add the device through addDevice and its isAdd guard.
 */
package com.torrelia.care.viewer.upgrade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.annotation.Marker;
import app.model.UpdateState;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.LanSearchCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.VersionUpdater;
import com.torrelia.care.viewer.anim.BreathInterpolator;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.AddDeviceByLanSearchRequest;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class UpgradeFirmwareActivity extends BaseActivity implements LanSearchCallback {

    private TextView upgrade_warning_tv, upgrade_progress_tv, upgrade_tips_tv;

    private ProgressBar upgrade_progressBar;

    private ImageView upgrade_progress_iv, error_icon_iv;
    private ObjectAnimator mBreathAnimator;

    private Button retry_upgrade_btn, upgrade_success_btn;

    private String mGroupId;

    /**
     * Old-device mode adds the LAN search after the recover stage and the add-device step after
     * success.
     */
    private boolean upgradeOldDevice;

    /**
     * Starts as the intent's deviceId; onLanSearchDevice may replace it with the id found on the
     * LAN, and it is matched against each UpdateState version and each device state event.
     */
    String mDeviceId;

    /**
     * Package-visible so LanSearchTimerTask can stop and restart the search through it.
     */
    HMViewerUser hmViewerUser;

    /**
     * Set once an add request is sent, so addDevice does not send another; the add-dialog listener
     * clears it before trying again.
     */
    boolean isAdd;

    /**
     * Both groups are package-visible so ShowSuccessRunnable can swap them.
     */
    Group upgrading_group;

    Group upgrade_success_group;

    /**
     * Tick counter changed only by ProgressTickConsumer; the local value in onUpdateVersionStatus
     * shadows it.
     */
    int value;

    /**
     * Subscription of the remote progress ticker; it stays null unless remoteUpgrade is set, so
     * each dispose is null-checked.
     */
    Disposable disposable;

    /**
     * Becomes true the first time the recover stage schedules the LAN search and is never reset.
     */
    private boolean isSchedule;

    /**
     * Started only once, when an old device enters the recover stage, and it repeats every 5
     * seconds from then on, on the main looper.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One instance, so removeCallbacks in onDestroy and onLanSearchDevice removes the same
     * runnable that reposts itself.
     */
    private Runnable timerTask = new LanSearchTimerTask(this);

    // 是否会服务器升级
    private boolean remoteUpgrade;

    private DeviceManager deviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.upgrade_firmware_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.upgrade_firmware_title, R.string.back_nav_item,
                0, 2);
        mDeviceId = getIntent().getStringExtra("deviceId");
        upgradeOldDevice = getIntent().getBooleanExtra("upgrade_old_device", false);
        remoteUpgrade = getIntent().getBooleanExtra("remote_upgrade", false);
        hmViewerUser = HMViewer.getInstance().getHmViewerUser();
        // Registers this activity as the LAN search callback before any search can start.
        HMViewer.getInstance().setLanSearchCallback(this);
        deviceManager = DeviceManager.getInstance();
        initView();
        // Called after initView because the breathing animation targets upgrade_progress_iv.
        upgradeFirmware();
    }


    @Override
    protected void onDestroy() {
        // Stops the repeating LAN search; without this the handler would keep reposting the task
        // on the main looper after the screen is gone.
        handler.removeCallbacks(timerTask);
        if (mBreathAnimator != null) {
            mBreathAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity; only the cannot-exit message
        // is shown.
        backPressed();
    }

    private void backPressed() {
        openDialogMessage(R.string.alert_title, getString(R.string.upgrade_firmware_cant_exit_tips));
    }

    private void initView() {
        upgrading_group = findViewById(R.id.upgrading_group);
        upgrade_success_group = findViewById(R.id.upgrade_success_group);
        upgrade_progressBar = findViewById(R.id.upgrade_progressBar);
        upgrade_progress_tv = findViewById(R.id.upgrade_progress_tv);
        upgrade_tips_tv = findViewById(R.id.upgrade_tips_tv);
        upgrade_warning_tv = findViewById(R.id.upgrade_warning_tv);
        retry_upgrade_btn = findViewById(R.id.retry_upgrade_btn);
        // The activity is the click listener for both buttons; clicks are routed by view id in
        // onClick.
        retry_upgrade_btn.setOnClickListener(this);
        upgrade_success_btn = findViewById(R.id.upgrade_success_btn);
        upgrade_success_btn.setOnClickListener(this);
        error_icon_iv = findViewById(R.id.error_icon_iv);
        upgrade_progress_iv = findViewById(R.id.upgrade_progress_iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                backPressed();
                break;
            case R.id.retry_upgrade_btn:
                // Retry restarts from the version check with the current mDeviceId and old-device
                // flag, then closes this screen.
                Intent intent = new Intent(this, CheckVersionActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("upgrade_old_device", upgradeOldDevice);
                startActivity(intent);
                finish();
                break;
            case R.id.upgrade_success_btn:
                // Old devices are offered the add dialog; other devices post a status event and
                // the screen closes.
                if (upgradeOldDevice) {
                    openAddDeviceDialog();
                } else {
                    EventBus.getDefault().post(new StatusHolder(1035));
                    finish();
                }
                break;
        }
    }

    private void openAddDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.add_device_to_list_btn);
        // Not cancelable, so the add button is the only way out of the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.device_add_title, new AddDeviceClickListener(this, builder));
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        // Only old-device upgrades react; each state event for the current id retries addDevice,
        // which checks presence and the isAdd guard itself.
        if (!upgradeOldDevice) {
            return;
        }
        String did = event.getDeviceId();
        int deviceState = event.getDeviceState();
        HmLog.i(TAG, "onDeviceStateChange: mDeviceId:" + did + ",deviceState:" + deviceState);
        if (did.equals(mDeviceId)) {
            addDevice();
        }
    }

    final void addDevice() {
        HmLog.i(TAG, "addDevice isAdd:" + isAdd + ",mDeviceId:" + mDeviceId);
        // Returns when a request has already been sent or there is no id.
        if (isAdd || TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        int devicePresenceState = deviceManager.getPresenceState(mDeviceId);
        HmLog.i(TAG, "addDevice devicePresenceState:" + devicePresenceState);
        // Only a device in the CANUSE presence state is added; other states leave isAdd false, so
        // a later event or the dialog can try again.
        if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
            // Set before the request so repeated state events do not send duplicates.
            isAdd = true;
            new AddDeviceByLanSearchRequest(this, mDeviceId).request(new LanAddDeviceCallback(this, mDeviceId));
        }
    }

    @Override
    public void onLanSearchDevice(String contanctId, String contactPassword, String deviceId, String deviceIp, OSType osType) {
        HmLog.i(TAG, "onLanSearchDevice deviceId:" + deviceId + ",deviceIp:" + deviceIp);
        // mDeviceId is compared with the IP and the id. On a match it is replaced by the found
        // device id, so later adding uses that id.
        if (mDeviceId.equals(deviceIp) || mDeviceId.equals(deviceId)) {
            mDeviceId = deviceId;
            // Ends the 5-second search loop once the device is seen again.
            handler.removeCallbacks(timerTask);
            runOnUiThread(new ShowSuccessRunnable(this));
        }
    }

    private void setRemoteUpgradeProgress() {
        // Ticks every 500 ms on the main thread; ProgressTickConsumer turns each tick into an
        // UpdateState that comes back to onUpdateVersionStatus.
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new ProgressTickConsumer(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVersionStatus(UpdateState updateState) {
        HmLog.i(TAG, "onUpdateVersionStatus did:" + updateState.getVersion() + ",status:" + updateState.getStatus() + ",value:" + updateState.getProgress());
        // A remote upgrade ignores a RECORVER event at 100 entirely; it neither moves the bar nor
        // shows an error.
        if (remoteUpgrade && updateState.getStatus() == UpdateStatus.RECORVER && updateState.getProgress() == 100) {
            return;
        }
        // Events for another id, or with any error, fall to the else branch and show the failure
        // views.
        if (updateState.getVersion().equals(mDeviceId) && updateState.getError() == HmError.HM_OK) {
            UpdateStatus updateStatus = updateState.getStatus();
            int value = updateState.getProgress();
            if (updateStatus == UpdateStatus.UPLOAD) {
                if (!remoteUpgrade) {
                    // A local upgrade squeezes the two 0 to 100 stages into one bar: UPLOAD 60
                    // shows 30, and RECORVER 60 shows 50 + 30 = 80. value / 2 is already integer
                    // division, so floor changes nothing; remote progress is shown as it arrives.
                    value = (int) Math.floor(value / 2);
                }
                upgrade_tips_tv.setText(getString(R.string.upgrade_send_firmware_tips));
            } else if (updateStatus == UpdateStatus.RECORVER) {
                if (!remoteUpgrade) {
                    value = 50 + (int) Math.floor(value / 2);
                }
                upgrade_tips_tv.setText(getString(R.string.upgrade_recover_device_tips));
                // Only old devices search the LAN; the first post runs the task at once, and it
                // then repeats itself every 5 seconds.
                if (upgradeOldDevice && !isSchedule) {
                    isSchedule = true;
                    // The guard stops the search being started twice.
                    handler.post(timerTask);
                }

            } else if (updateStatus == UpdateStatus.COMPLETE) {
                // COMPLETE forces 100 and shows success; the ticker is disposed only for a remote
                // upgrade.
                value = 100;
                upgrading_group.setVisibility(View.GONE);
                upgrade_success_group.setVisibility(View.VISIBLE);
                if (remoteUpgrade) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }

            } else if (updateStatus == UpdateStatus.ERROR) {
                if (disposable != null) {
                    disposable.dispose();
                }
                upgrade_progressBar.setProgress(0);
                upgrade_progress_tv.setText("");
                // The error icon is shown only while the upgrading group is visible, not over the
                // success views.
                if (upgrading_group.getVisibility() == View.VISIBLE) {
                    error_icon_iv.setVisibility(View.VISIBLE);
                }
                retry_upgrade_btn.setVisibility(View.VISIBLE);
                upgrade_warning_tv.setVisibility(View.GONE);
                upgrade_tips_tv.setText(getString(R.string.upgrade_firmware_failed_tips));
                value = 0;
            } else {
                // Any other status resets the bar to 0.
                value = 0;
            }
            // Every matched branch ends here, so after ERROR the bar is 0 and the text reads 0%,
            // replacing the empty text set above.
            upgrade_progressBar.setProgress(value);
            upgrade_progress_tv.setText(value + "%");
        } else {
            if (disposable != null) {
                disposable.dispose();
            }
            upgrade_progressBar.setProgress(0);
            upgrade_progress_tv.setText("");
            if (upgrading_group.getVisibility() == View.VISIBLE) {
                error_icon_iv.setVisibility(View.VISIBLE);
            }
            retry_upgrade_btn.setVisibility(View.VISIBLE);
            upgrade_warning_tv.setVisibility(View.GONE);
            upgrade_tips_tv.setText(getString(R.string.upgrade_firmware_failed_tips));
        }
    }

    /**
     * 开始透明度闪烁效果图标
     */
    private void startAlphaBreathAnimation() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(upgrade_progress_iv, "alpha", 0F, 1F);
        animator.setDuration(2 * DateUtils.SECOND_IN_MILLIS);
        animator.setInterpolator(new BreathInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        // Kept so onDestroy can cancel the infinitely repeating animation.
        mBreathAnimator = animator;
    }

    private void upgradeFirmware() {
        startAlphaBreathAnimation();
        VersionUpdater versionUpdater = VersionUpdater.getInstance();
        versionUpdater.updateVersion(mDeviceId);
        HmLog.i(TAG, "remoteUpgrade:" + remoteUpgrade);
        // Only a remote upgrade gets the local ticker; a local upgrade's bar moves only from the
        // UpdateState events it receives.
        if (remoteUpgrade) {
            setRemoteUpgradeProgress();
        }
    }
}
