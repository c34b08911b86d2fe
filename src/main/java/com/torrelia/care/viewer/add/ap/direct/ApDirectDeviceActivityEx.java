/*
 * Connects the phone to a camera through the camera's own hotspot and, once connected, offers live
 * video, Wi-Fi setup, messages, settings and SD-card checks for it. The hotspot SSID and gateway
 * address come from the launching intent, and a timer task starts right away and repeats every two
 * seconds. A direct lookup of the device id at that gateway also runs at once. Success comes
 * either from that lookup or from a main-thread device-state event, and both paths go through
 * connectDeviceSuccess, which runs its steps only once. The disconnect button drops the AP link
 * and the Wi-Fi network and returns to the main screen. Destroying the activity cancels the timer,
 * any pending handler posts and the AP link.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.request.GetSdcardInfoRequest;
import com.torrelia.care.viewer.request.GetTimezoneRequest;
import com.torrelia.care.viewer.request.SetTimeZoneRequest;
import com.torrelia.care.viewer.request.SwitchSceneRequest;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.LiveVideoActivity_;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DateUtils;

import app.annotation.Marker;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class ApDirectDeviceActivityEx extends BaseActivity {
    /**
     * Main-looper handler. startIntent posts its delayed live-video launch here, and onDestroy
     * clears every pending post, so a launch cannot fire after the activity is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A java.util.Timer cannot be scheduled again once cancelled. Because of that, polling can
     * only run once per activity instance, from startConnectDevice until connectDeviceSuccess or
     * userCancel cancels it.
     */
    private Timer timer = new Timer();
    /**
     * Built with this activity and scheduled in startConnectDevice. It is package-visible so other
     * classes in this package can reach it.
     */
    TimerTask timerTask = new ConnectDeviceByApTaskEx(this);

    /**
     * Set only in connectDeviceSuccess, which returns early when it is already true. It also
     * decides whether tapping the live-video area opens video or shows the failure toast.
     */
    private boolean canWatch = false;// 是否可以看直播
    /**
     * Read from the "ssid" extra. disConnectWiFi compares it against saved network names with
     * their quotes removed.
     */
    String mSsid;
    /**
     * Read from the "gateip" extra. It is used to look up the device id and to disconnect the AP
     * link, both on cancel and on destroy.
     */
    String mGateIp;
    /**
     * Null until it is resolved from the gateway address. Each usable-state event may overwrite it
     * with a fresh lookup result.
     */
    String mDeviceId;
    private WifiManager wifiManager;
    TextView device_name_tv;
    String deviceName;
    TextView current_wifi_tv;
    private LinearLayout watch_video_rl;
    private Button disconnect_ap_btn;
    private Button config_setting_wifi_btn;
    ImageView device_status_iv;
    ImageView device_screenshot;
    private ImageView mode_set_img;
    private ImageView alarm_message_img;
    private ImageView cloud_video_img;
    private ImageView history_video_img;
    private ImageView setting_menu_img;
    private TextView mode_tv;

    /**
     * Positive-button handler of the sync-time dialog. It holds the activity passed to its
     * constructor and uses its device id to send the time-zone requests.
     */
    private static class SyncTimeClickListener implements DialogInterface.OnClickListener {
        private ApDirectDeviceActivityEx activity;

        public SyncTimeClickListener(ApDirectDeviceActivityEx activity) {
            WeakReference<ApDirectDeviceActivityEx> weakReference = new WeakReference<ApDirectDeviceActivityEx>(
                    activity);
            this.activity = weakReference.get();
        }

        @Override
        public void onClick(DialogInterface arg0, int arg1) {
            // Dismisses the dialog only if the activity is still alive, but the two requests below
            // are sent either way.
            if (!activity.isDestroyed()) {
                arg0.dismiss();
            }

            // Sends two requests that differ only in the final argument, 0 and then 1. Both pass a
            // null callback, so their results are not handled here. The offset is divided by 1000,
            // so 28800000 is sent as 28800.
            new SetTimeZoneRequest(activity, activity.mDeviceId, DateUtils.currentDateTime(),
                    DateUtils.defaultTimeZoneOffset() / 1000, 0).request(null);
            new SetTimeZoneRequest(activity, activity.mDeviceId, DateUtils.currentDateTime(),
                    DateUtils.defaultTimeZoneOffset() / 1000, 1).request(null);
        }
    }

    /**
     * ap模式下执行场景
     */
    private void switchScene(String sceneName, int sceneId) {
        progressDialogs();// 启动progressdialog
        SwitchSceneRequest switchSceneRequest = new SwitchSceneRequest(this, sceneName, sceneId);
        SceneModeFailCallbackEx sceneModeFailCallbackEx = new SceneModeFailCallbackEx(this, sceneName, switchSceneRequest);
        switchSceneRequest.request(sceneModeFailCallbackEx);// 消息匹配的回调
    }

    /** 打开同步时间的对话框 */
    final void openSyncTimeDialog() {
        // Shows the sync-time prompt through BaseActivity's showAlertDialog, with
        // SyncTimeClickListener as the confirm action.
        String messageString = getString(R.string.ap_mode_sync_time_tips);
        showAlertDialog(messageString, new SyncTimeClickListener(this));
    }

    /** 打开设置联动模式(场景模式)的对话框 */
    private void openSceneDialog(final String sceneName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.devicelist_mode_not_open_tips);
        builder.setCancelable(false);

        builder.setNeutralButton(R.string.cancel_btn, new DismissDialogClickListenerEx(this, builder));
        builder.setPositiveButton(R.string.ok_btn, new OpenSceneModeClickListenerEx(this, builder, sceneName));
        builder.show();
    }

    private void clearNotification() {
        NotificationManager mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns quietly if the notification service is unavailable. Otherwise it cancels the
        // notification posted under id 1000.
        if (mNotificationManager == null) {
            return;
        }
        mNotificationManager.cancel(1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_list_layout);
        clearNotification();
        // Views must exist before initData runs, because initData can reach connectDeviceSuccess
        // and refreshView synchronously.
        initView();
        initData();
    }

    private void initView() {
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        current_wifi_tv = (TextView) findViewById(R.id.current_wifi_tv);

        watch_video_rl = (LinearLayout) findViewById(R.id.watch_video_rl);// 看直播
        // This activity is the listener for every clickable view here, and onClick routes by view
        // id.
        watch_video_rl.setOnClickListener(this);
        disconnect_ap_btn = (Button) findViewById(R.id.disconnect_ap_btn);
        config_setting_wifi_btn = (Button) findViewById(R.id.config_setting_wifi_btn);
        disconnect_ap_btn.setOnClickListener(this);
        config_setting_wifi_btn.setOnClickListener(this);

        device_status_iv = (ImageView) findViewById(R.id.device_status_iv);
        device_screenshot = (ImageView) findViewById(R.id.device_screenshot);
        mode_set_img = (ImageView) findViewById(R.id.mode_set_img);
        alarm_message_img = (ImageView) findViewById(R.id.alarm_message_img);
        cloud_video_img = (ImageView) findViewById(R.id.cloud_video_img);
        history_video_img = (ImageView) findViewById(R.id.history_video_img);
        setting_menu_img = (ImageView) findViewById(R.id.setting_menu_img);

        mode_set_img.setOnClickListener(this);
        alarm_message_img.setOnClickListener(this);
        cloud_video_img.setOnClickListener(this);
        history_video_img.setOnClickListener(this);
        setting_menu_img.setOnClickListener(this);

        mode_tv = (TextView) findViewById(R.id.mode_tv);
    }

    private void initData() {
        // Shows the progress dialog, which stays up until connectDeviceSuccess calls
        // dismissDialog.
        progressDialogs(true);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        Intent intent = getIntent();
        mSsid = intent.getStringExtra("ssid");
        mGateIp = intent.getStringExtra("gateip");
        // Needs mGateIp to be set first, because the device lookup inside uses it.
        startConnectDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any delayed live-video launch, stops polling, then disconnects the AP link.
        // userCancel may already have done the last two, so they can run twice for the same
        // gateway.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        HMViewer.getInstance().getHmViewerUser().disconnectDeviceByAP(mGateIp);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("热点直连");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("热点直连");
        EventTracker.onResume(this);
    }

    // 点击了看直播或看设置
    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the click first, then routes by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.watch_video_rl:// 看直播
                if (canWatch) {
                    startIntent();
                } else {
                    showToast(R.string.warnning_request_failed);
                }
                break;
            case R.id.disconnect_ap_btn:// 断开AP
                userCancel();
                break;
            case R.id.config_setting_wifi_btn:// 配置WiFi
                Intent intent = new Intent(this, ApDirectGetWiFiListActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                // Copies all of this activity's extras, including ssid, gateip and before_ssid,
                // after deviceId is set. An incoming "deviceId" extra would therefore replace the
                // one just put.
                intent.putExtras(getIntent());
                startActivity(intent);
                break;
            case R.id.mode_set_img:
                showToast(R.string.ap_mode_not_support_tips);
                break;
            case R.id.alarm_message_img:
                Intent intent1 = new Intent(this, ApDirectMessageActivity.class);
                intent1.putExtra("deviceId", mDeviceId);
                intent1.putExtra("ap_mode", true);
                startActivity(intent1);
                break;
            case R.id.cloud_video_img:
                showToast(R.string.ap_mode_not_support_tips);
                break;
            case R.id.history_video_img:
                // Shows progress before the SD-card query. The result is handled by
                // SdCardCheckCallback, which gets this activity and the request.
                progressDialogs();// 启动progressdialog
                GetSdcardInfoRequest request = new GetSdcardInfoRequest(this, mDeviceId);
                SdCardCheckCallback sdCardCheckCallback = new SdCardCheckCallback(this, request);
                request.request(sdCardCheckCallback);
                break;
            case R.id.setting_menu_img:
                Intent intent2 = new Intent(this, DeviceSettingActivity.class);
                intent2.putExtra("deviceId", mDeviceId);
                intent2.putExtra("ap_mode", true);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void startConnectDevice() {
        // The first run happens immediately, then every 2000 ms until the timer is cancelled.
        timer.schedule(timerTask, 0, 2 * 1000);

        // If the lookup returns null or an empty id, this returns without success. The connection
        // then relies on the timer task or a later device-state event.
        DeviceIdBySsidInfo deviceIdBySsidInfo = HMViewer.getInstance().getHmViewerUser().getDeviceIdFromIp(mGateIp);
        if (deviceIdBySsidInfo != null) {
            mDeviceId = deviceIdBySsidInfo.deviceId;
            if (TextUtils.isEmpty(mDeviceId)) {
                return;
            }

            // Treats the device as connected here only when it is already in the usable presence
            // state.
            if (DeviceManager.getInstance().getPresenceState(mDeviceId) == DevicePresenceState.CANUSE.intValue()) {
                connectDeviceSuccess();
            }
        }
    }

    private void connectDeviceSuccess() {
        // Guards against the lookup path and the event path both reporting success. Only the first
        // call gets past this point.
        if (canWatch) {
            return;
        }
        // Stops polling for good, since a cancelled Timer cannot be rescheduled, and closes the
        // connecting progress dialog.
        timer.cancel();
        dismissDialog();
        canWatch = true;
        // Assumes the device config is already cached for mDeviceId, because each call in this
        // chain is made on the previous result without a null check.
        deviceName = DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId).getDeviceInfo().getDeviceName();
        GetTimezoneRequest getTimezoneRequest = new GetTimezoneRequest(this, mDeviceId);
        TimeSyncCheckCallbackEx timeSyncCheckCallbackEx = new TimeSyncCheckCallbackEx(this, getTimezoneRequest);
        // Queries the device's time zone. TimeSyncCheckCallbackEx receives this activity and the
        // request.
        getTimezoneRequest.request(timeSyncCheckCallbackEx);
        refreshView();
    }

    /**
     * Maps the cached scene id to an icon and a label. Any id other than the four listed leaves
     * both views unchanged.
     */
    final void refreshSceneMode() {
        int curSceneId = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getCurSceneId();
        if (curSceneId == SceneID.NO_MODE.intValue()) {
            mode_set_img.setImageResource(R.drawable.mode_close);
            mode_tv.setText(R.string.devicelist_mode_switch_tips);
        } else if (curSceneId == SceneID.SLEEP.intValue()) {
            mode_set_img.setImageResource(R.drawable.sleep_mode);
            mode_tv.setText(R.string.alarm_sleep_mode_tips);
        } else if (curSceneId == SceneID.HOME.intValue()) {
            mode_set_img.setImageResource(R.drawable.home_mode);
            mode_tv.setText(R.string.alarm_home_mode_tips);
        } else if (curSceneId == SceneID.AWAY.intValue()) {
            mode_set_img.setImageResource(R.drawable.away_mode);
            mode_tv.setText(R.string.alarm_away_mode_tips);
        }
    }

    private void refreshView() {
        // runOnUiThread runs the updater at once when called on the UI thread, and otherwise posts
        // it there.
        runOnUiThread(new DeviceInfoUpdaterEx(this));

    }

    private void startIntent() {
        progressDialogs();// 启动progressdialog
        // Opens live video 2000 ms after the tap, with the progress dialog showing. onDestroy
        // removes the post if the activity dies first.
        handler.postDelayed(() -> {
            List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId)
                    .getCameraInfoList();
            int lensType = CameraLensType.NORMAL.intValue();
            // Uses the first camera's lens type. The type stays NORMAL when the list is null or
            // empty.
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                lensType = cameraInfoList.get(0).getLensType();
            }
            Intent intent = new Intent(ApDirectDeviceActivityEx.this, LiveVideoActivity_.class);
            // Only these three lens types mark the stream as fisheye. For example, a first camera
            // of type LENS_720 adds isfisheyecamera=true.
            if (lensType == CameraLensType.LENS_360.intValue() || lensType == CameraLensType.LENS_720.intValue()
                    || lensType == CameraLensType.NOCROP360.intValue()) {
                intent.putExtra("isfisheyecamera", true);
            }
            intent.putExtra("deviceId", mDeviceId);
            intent.putExtra("ap_mode", true);
            startActivity(intent);
            dismissDialog();
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back does not finish this screen. It only calls startLauncher.
        startLauncher();// 启动launch界面
    }

    /**
     * 用户取消,断开AP连接并返回主界面
     */
    private void userCancel() {
        // Stops polling, drops the AP link and the Wi-Fi network, then navigates and finishes.
        // onDestroy will later disconnect the same gateway again.
        timer.cancel();
        HMViewer.getInstance().getHmViewerUser().disconnectDeviceByAP(mGateIp);
        disConnectWiFi();
        backToMainActivity();
        finish();
    }

    /**
     * 断开当前连接的WiFi
     */
    private void disConnectWiFi() {
        if (wifiManager == null) {
            return;
        }
        List<WifiConfiguration> configuredWifis = wifiManager.getConfiguredNetworks();
        // Returns without calling disconnect when there are no saved networks.
        if (configuredWifis == null || configuredWifis.size() <= 0) {
            return;
        }

        for (WifiConfiguration wifiConfiguration : configuredWifis) {
            String SSID = wifiConfiguration.SSID;
            // Saved SSIDs are normally wrapped in double quotes, so they are stripped before
            // comparing with mSsid. A null or empty SSID becomes "" and never matches a non-empty
            // mSsid.
            String name = TextUtils.isEmpty(SSID) ? "" : SSID.replace("\"", "");
            if (name.equals(mSsid)) {
                // Disables only the first matching saved network.
                wifiManager.disableNetwork(wifiConfiguration.networkId);
                break;
            }
        }

        // Disconnects from the current network even when no saved network matched.
        wifiManager.disconnect();
    }

    //-------------------------------------------------------------
    // 设备状态事件
    // -------------------------------------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        final String deviceId = event.getDeviceId();
        final int devicePresenceState = event.getDeviceState();
        HmLog.i(BaseActivity.TAG, "onDeviceStateChange: deviceId:" + deviceId + ",devicePresenceState:"
                + devicePresenceState);
        // Any state other than usable is only logged.
        if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
            // Looks the id up again on each usable event, which covers the case where the lookup
            // in startConnectDevice found nothing.
            DeviceIdBySsidInfo deviceIdFromIp = HMViewer.getInstance().getHmViewerUser().getDeviceIdFromIp(mGateIp);
            if (deviceIdFromIp != null) {
                mDeviceId = deviceIdFromIp.deviceId;
            }

            // Ignored while mDeviceId is still null. Events for other devices are ignored.
            if (mDeviceId != null && mDeviceId.equals(deviceId)) {
                // Records the reported state in the config cache under that device id before
                // running the success steps.
                DeviceConfigCache.getInstance().putDeviceIntValue(deviceId, devicePresenceState);
                connectDeviceSuccess();// 连接AP成功
            }
        }
    }

    // 设备名称修改事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDeviceNameEvent(StatusHolder status) {
        // Only status 1020 is handled. The value's toString() becomes the new name, which is
        // trimmed before being formatted into the label.
        if (status.getStatus() == 1020) {
            deviceName = status.getValue().toString();
            device_name_tv.setText(String.format(getString(R.string.setting_device_name_label), deviceName.trim()));
        }
    }
}
