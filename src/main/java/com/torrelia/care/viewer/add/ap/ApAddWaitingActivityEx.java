/*
 * Runs the step of adding a camera through its access point. The phone first joins the camera's
 * hotspot, then asks the camera for its Wi-Fi list. onCreate reads the intent extras, posts a
 * 90-second timeout and starts connectAP, which retries every second until a connection succeeds
 * or ten attempts are made, then polls Wi-Fi once a second through an Rx interval. Helper objects
 * (receiver, timeout runnable, timer task, progress timer, request callbacks, dialog listeners)
 * are handed this activity and call back into its package-visible methods and fields. EventBus
 * presence events lead to getWifiList once the device id resolved from mGateIp is usable and
 * matches. Cancel and destroy both dispose the poll, clear handler callbacks, cancel the timer and
 * disconnect from the AP.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.constraint.Group;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.annotation.Marker;

import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.HorizontalProgressBar;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.OtherWayAddDeviceActivity;
import com.torrelia.care.viewer.add.wifi.ApWifiHelper;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.device.WifiHelper;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.request.AddDeviceByApRequest;
import com.torrelia.care.viewer.request.WifiListRequest;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class ApAddWaitingActivityEx extends BaseActivity implements SetWiFiStatusCallback {
    /**
     * Number of hotspot attempts made by connectAP; retries stop once it reaches 10.
     */
    private int count;
    /**
     * Subscription for the one-second Wi-Fi poll started by connectAP; disposed in showFailView,
     * userCancel and onDestroy.
     */
    Disposable curWifiDispos;
    long endTime;
    HMViewer hmViewer;
    private boolean isConfigSettingWifi;
    private RelativeLayout linear;
    /**
     * Becomes true only after addDeviceByAP has sent the add request.
     */
    boolean listenBroadcast;
    String mDeviceId;
    String mGateIp;
    private String mGroupId;
    private String mPwd;
    private ScanResult mScanResult;
    String mSsid;
    private TextView percentage_text_tv;
    HorizontalProgressBar progressBar;
    TextView progressPercentage;
    private Button retry_btn;
    private ImageView search_wifi_iv;
    private TextView select_other_tv;
    long startTime;
    private TextView wait_desc_tv;
    private WifiManager wifiManager;
    private Timer timer = new Timer();
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates onDeviceStateEvent; getWifiList clears it, so presence events after the list request
     * are ignored.
     */
    private boolean listenDeviceState = true;
    /**
     * Cleared by showFailView once the flow has failed.
     */
    boolean isAddDeviceEvent = true;
    BroadcastReceiver receiver = new ApWifiChangeReceiver(this);
    Runnable TimeoutRunnable = new ApAddTimeoutRunnable(this);
    /**
     * Scheduled by startConnectDevice; a java.util.TimerTask can be scheduled only once, so a
     * second call there throws IllegalStateException.
     */
    TimerTask timerTask = new ApConnectDeviceTask(this);
    /**
     * Runs for 20000 ms with a 1000 ms tick, about 20 ticks; started in initData.
     */
    CountDownTimer timerProgress = new ApAddWaitingProgressTimer(this,20000, 1000);
    private Group connect_failed_group;


    @Override
    public void onClick(View v) {
        // back_layout cancels the whole flow. retry_btn restarts at ApAddMainActivity, or at
        // ApDirectResetActivity when the flow began with configSettingWifi; either way this screen
        // finishes.
        switch (v.getId()) {
            case R.id.back_layout:
                userCancel();
                return;
            case R.id.retry_btn:
                if (!isConfigSettingWifi) {
                    startActivity(new Intent(this, ApAddMainActivity.class));
                    finish();
                    return;
                } else {
                    startActivity(new Intent(this, ApDirectResetActivity.class));
                    finish();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Switches the screen to the second-stage text and image, then sends the add request with the
     * group, device id, SSID and password taken from the intent; the callback receives both this
     * activity and the request.
     */
    final void addDeviceByAP() {
        percentage_text_tv.setText(R.string.phone_waits_camera_network);
        search_wifi_iv.setBackgroundResource(R.drawable.connect04);
        AddDeviceByApRequest addRequest = new AddDeviceByApRequest(this, mGroupId, mDeviceId, mSsid, mPwd);
        addRequest.request(new ApAddDeviceCallback(this, addRequest));
        listenBroadcast = true;
    }

    /**
     * Each call is one attempt. On success, or at the tenth attempt whatever its result, it
     * switches to polling. Otherwise it schedules another call after 1 s. Example: attempts 1–9
     * fail, so 9 one-second retries follow, and attempt 10 starts the poll. Nothing happens if
     * wifiManager is null.
     */
    final void connectAP() {
        if (wifiManager != null) {
            count++;
            boolean isConnected = connectHotpot();
            HmLog.i(TAG, "connectHotpot result:" + isConnected + ",count:" + count);
            if (isConnected || count >= 10) {
                Disposable disposable = Observable.interval(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new ApAddWaitingWiFiCheckConsumer(ApAddWaitingActivityEx.this));
                curWifiDispos = disposable;
            } else {
                mMainHandler.postDelayed(new ApAddWaitingConnectRunnable(this), 1000L);
            }
        }
    }

    /**
     * Joins mScanResult: uses a saved configuration matching its security type if there is one,
     * otherwise adds it as a new network, passing null and a secure setting read with default 10.
     */
    private boolean connectHotpot() {
        WifiConfiguration config;
        String capabilities = ApWifiHelper.WifiSecurityUtil.getSecurity(mScanResult);
        config = ApWifiHelper.getWifiConfiguration(this.wifiManager, this.mScanResult, capabilities);
        if (config == null) {
            int netId = Settings.Secure.getInt(getContentResolver(), "wifi_num_open_networks_kept", 10);
            boolean isConnected = ApWifiHelper.connectToNewNetwork(this, this.wifiManager, this.mScanResult, null, netId);
            HmLog.i(BaseActivity.TAG, "connectToNewNetwork result:" + isConnected);
            return isConnected;
        }
        boolean isConnected = ApWifiHelper.connectToConfiguredNetwork(this, this.wifiManager, config, true);
        HmLog.i(BaseActivity.TAG, "connectToConfiguredNetwork config:" + config + ",result:" + isConnected);
        return isConnected;
    }

    /**
     * Scans and acts only on the first result whose SSID equals mSsid exactly, using the same
     * saved-or-new choice as connectHotpot. The outcome is only logged, and nothing happens if no
     * result matches.
     */
    final void connectSpecificWifi() {
        for (ScanResult result : new WifiHelper(this).scanNetworks()) {
            if (!result.SSID.equals(mSsid)) {
                continue;
            }
            String capabilities = ApWifiHelper.WifiSecurityUtil.getSecurity(result);
            WifiConfiguration config = ApWifiHelper.getWifiConfiguration(this.wifiManager, result, capabilities);
            boolean isConnected;
            if (config == null) {
                int netId = Settings.Secure.getInt(getContentResolver(), "wifi_num_open_networks_kept", 10);
                isConnected = ApWifiHelper.connectToNewNetwork(this, this.wifiManager, result, null, netId);
                HmLog.i(BaseActivity.TAG, "connectSpecificWifi result:" + isConnected);
            } else {
                isConnected = ApWifiHelper.connectToConfiguredNetwork(this, this.wifiManager, config, true);
                HmLog.i(BaseActivity.TAG, "connectSpecificWifi config:" + config + ",result:" + isConnected);
            }
            break;
        }
    }

    /**
     * Stops reacting to presence events and cancels the timer, which stops timerTask, before
     * asking the camera for its Wi-Fi list.
     */
    private void getWifiList() {
        listenDeviceState = false;
        timer.cancel();
        WifiListRequest wifiRequest = new WifiListRequest(this, mDeviceId);
        wifiRequest.request(new ApAddWaitingWiFiListCallback(this, wifiRequest));
    }

    /**
     * Must run after initView because it starts progressBar. The "selected_ap" extra must be
     * present, since toString on a missing ScanResult throws NullPointerException. The timeout is
     * posted before the first connection attempt.
     */
    private void initData() {
        hmViewer = HMViewer.getInstance();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mDeviceId = getIntent().getStringExtra("deviceId");
        mGroupId = getIntent().getStringExtra("groupId");
        mSsid = getIntent().getStringExtra("ssid");
        mPwd = getIntent().getStringExtra("wifi_pwd");
        mScanResult = getIntent().getParcelableExtra("selected_ap");
        isConfigSettingWifi = getIntent().getBooleanExtra("configSettingWifi", false);
        HmLog.i(BaseActivity.TAG, "mScanResult:" + mScanResult.toString());
        mMainHandler.postDelayed(TimeoutRunnable, 90000L);
        connectAP();
        progressBar.startAnim(800L);
        timerProgress.start();
        // The receiver goes to LocalBroadcastManager only when the model contains all three
        // strings, and to the context otherwise; onDestroy repeats the same test, so unregistering
        // uses the same manager.
        if (Build.VERSION.SDK_INT >= 26 && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000")
                && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } else {
            registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    /**
     * Sets up the first-stage state: the connect01 image and the camera_search_in text, which
     * addDeviceByAP later replaces.
     */
    private void initView() {
        percentage_text_tv = findViewById(R.id.percentage_text_tv);
        progressBar = findViewById(R.id.progressBar);
        progressPercentage = findViewById(R.id.progress_percentage);
        linear = findViewById(R.id.linear);
        linear.setVisibility(View.VISIBLE);
        percentage_text_tv.setVisibility(View.VISIBLE);
        select_other_tv = findViewById(R.id.select_other_tv);
        select_other_tv.setText(getString(R.string.select_other_way_add_label) + ">");
        retry_btn = findViewById(R.id.retry_btn);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        connect_failed_group = findViewById(R.id.connect_failed_group);
        wait_desc_tv = findViewById(R.id.wait_desc_tv);
        search_wifi_iv = findViewById(R.id.search_wifi_iv);
        search_wifi_iv.setBackgroundResource(R.drawable.connect01);
        percentage_text_tv.setText(R.string.camera_search_in);
        retry_btn.setOnClickListener(this);
    }

    /**
     * If the activity is already finishing, the add request is sent without asking. Otherwise a
     * non-cancelable dialog naming mSsid is shown on the UI thread, and its yes and no listeners
     * both receive the builder.
     */
    final void openDialogMessage() {
        if (isFinishing()) {
            addDeviceByAP();
        } else {
            runOnUiThread(() -> {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(ApAddWaitingActivityEx.this);
                localBuilder.setTitle(R.string.alert_title);
                String msg = String.format(getString(R.string.camera_not_support_24g_wifi_tips), mSsid);
                localBuilder.setMessage(msg);
                localBuilder.setCancelable(false);
                localBuilder.setNegativeButton(R.string.no_label, new ApAddWaitingExitListener(ApAddWaitingActivityEx.this, localBuilder));
                localBuilder.setPositiveButton(R.string.yes_label, new RetryConnectListener(ApAddWaitingActivityEx.this, localBuilder));
                localBuilder.show();
            });
        }
    }

    /**
     * Stops polling and the timer, marks the add as failed, and replaces the progress views with
     * the failure group and the "other way" link.
     */
    final void showFailView() {
        if (curWifiDispos != null) {
            curWifiDispos.dispose();
        }
        isAddDeviceEvent = false;
        timer.cancel();
        search_wifi_iv.setVisibility(View.GONE);
        wait_desc_tv.setVisibility(View.GONE);
        linear.setVisibility(View.GONE);
        percentage_text_tv.setVisibility(View.GONE);
        connect_failed_group.setVisibility(View.VISIBLE);
        select_other_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Starts timerTask at once and then every 2 s. The timer must not be cancelled yet, because a
     * cancelled Timer rejects schedule with IllegalStateException.
     */
    final void startConnectDevice() {
        this.timer.schedule(this.timerTask, 0L, 2000L);
        // If the id resolved from the gateway IP is already usable, the Wi-Fi list is requested at
        // once; otherwise presence events or the timer task carry the flow on.
        DeviceIdBySsidInfo info = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
        if (info != null) {
            mDeviceId = info.deviceId;
            if (!TextUtils.isEmpty(mDeviceId)) {
                int devicePresenceState = DeviceManager.getInstance().getPresenceState(mDeviceId);
                if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
                    getWifiList();
                }
            }
        }
    }

    /**
     * Order matters: removing all handler callbacks drops both the 90 s timeout and any pending
     * connect retry before the AP link is closed and the activity finishes.
     */
    private void userCancel() {
        if(curWifiDispos!=null){
            curWifiDispos.dispose();
        }
        mMainHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
        backToMainActivity();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Custom title features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_watting);
        startTime = System.currentTimeMillis();
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn,
                R.string.client_ap_setting_connect_ipc_loading_title, 0, R.string.cancel_btn, -1);
        // Kept false while this screen is alive; onDestroy sets it back to true.
        CareViewerApplication.needChangeNetStatus = false;
        DensityUtils.apply(this, true);
        HMViewer.getInstance().setSetWiFiStatusCallback(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
        if (progressBar != null) {
            progressBar.stopAnim();
        }
        if(curWifiDispos!=null){
            curWifiDispos.dispose();
        }
        if (Build.VERSION.SDK_INT >= 26 && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000")
                && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        } else {
            // unregisterReceiver throws IllegalArgumentException if the receiver was never
            // registered, so this relies on initData having run.
            unregisterReceiver(this.receiver);
        }
        mMainHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        CareViewerApplication.needChangeNetStatus = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent stateEvent) {
        if (!listenDeviceState) {
            return;
        }
        String deviceId = stateEvent.getDeviceId();
        int devicePresenceState = stateEvent.getDeviceState();
        HmLog.i(BaseActivity.TAG, "onDeviceStateChange: deviceId:" + deviceId + ",devicePresenceState:" + devicePresenceState);
        if (TextUtils.isEmpty(mDeviceId)) {
            HmLog.i(BaseActivity.TAG, "mDeviceId is empty");
            DeviceIdBySsidInfo info = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
            if (info != null) {
                mDeviceId = info.deviceId;
                HmLog.i(BaseActivity.TAG, "mDeviceId is empty getDeviceIdByIP, mDeviceId" + mDeviceId);
                if (!TextUtils.isEmpty(mDeviceId)) {
                    HmLog.i(BaseActivity.TAG, "mDeviceId is empty, devicePresenceState" + devicePresenceState);
                    if (devicePresenceState == DevicePresenceState.CANUSE.intValue() && mDeviceId.equals(deviceId)) {
                        DeviceConfigCache.getInstance().putDeviceIntValue(deviceId, devicePresenceState);
                        getWifiList();
                    }
                }
            }
        } else {
            HmLog.i(BaseActivity.TAG, "mDeviceId not empty, devicePresenceState" + devicePresenceState);
            // Only a usable state triggers a fresh lookup of the id from the gateway IP.
            if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
                DeviceIdBySsidInfo info = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
                if (info != null) {
                    mDeviceId = info.deviceId;
                }
                // mDeviceId was non-empty on entry, and the lookup may replace it with
                // info.deviceId. That value can be null or empty, in which case the event is skipped.
                if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(deviceId)) {
                    DeviceConfigCache.getInstance().putDeviceIntValue(deviceId, devicePresenceState);
                    getWifiList();
                }
            }
        }
    }

    @Override
    public void onStatusUpdate(int result, SetDeviceNetStatus deviceNetStatus) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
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

    /**
     * Opens the alternative add flow without finishing this screen.
     */
    public void selectOtherWay(View view) {
        startActivity(new Intent(this, OtherWayAddDeviceActivity.class));
    }
}
