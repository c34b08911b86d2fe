/*
 * Waits while the camera joins Wi-Fi after an AP-mode setup, and reports success or failure.
 * onCreate records startTime, registers ConnectivityReceiver, turns off the application-wide
 * needChangeNetStatus flag, then initData sets up three things. It starts a 90-second
 * TimeoutFailRunnable, a 20-second ProgressCountDownTimer for the percentage text, and an
 * AddDeviceByApRequest whose WaitingCallback either opens NamingCameraActivity or shows failure.
 * Two seconds after the request, ListenEnableRunnable lets the receiver call connectSpecificWifi
 * to rejoin the network named in mBefSSID. Several fields are package-private because those helper
 * classes read and write them directly. onDestroy undoes the registration, the handler posts and
 * the flag.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.HorizontalProgressBar;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.wifi.ApWifiHelper;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.request.AddDeviceByApRequest;
import com.torrelia.care.viewer.add.OtherWayAddDeviceActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.device.WifiHelper;

import java.util.List;

public class ApDirectWaitingActivity extends BaseActivity implements SetWiFiStatusCallback {

    private Button retry_btn;

    private TextView wait_desc_tv;
    private TextView percentage_text_tv;
    private ImageView search_wifi_iv;
    HorizontalProgressBar progressBar;
    /**
     * The device being added. WaitingCallback forwards it to NamingCameraActivity and uses it in
     * the added-by-other check.
     */
    String mDeviceId;
    private String mGroupId;
    private String mSSID;
    private String mPwd;
    /**
     * SSID the phone was on before the flow. ConnectivityReceiver uses it both as the thing to
     * compare against and as the target to reconnect to.
     */
    String mBefSSID;
    TextView progressPercentage;
    /**
     * Only TimeoutRunnable is posted here, so clearing this handler cancels the timeout. The
     * 2-second ListenEnableRunnable goes through a separate Handler and is not cleared with it.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * startTime is set in onCreate and endTime by WaitingCallback when a non-timeout result
     * arrives.
     */
    long startTime, endTime;


    private RelativeLayout linear;
    private Group connect_failed_group;
    private TextView select_other_tv;
    /**
     * Stays false until ListenEnableRunnable sets it. ConnectivityReceiver sets it back to false
     * before reconnecting, so each enable allows at most one reconnect attempt.
     */
    boolean listenBroadcast;

    /**
     * Built during construction with a reference to this activity, so it exists before onCreate
     * registers it.
     */
    BroadcastReceiver receiver = new ConnectivityReceiver(this);

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_watting);
        startTime = System.currentTimeMillis();
        // Whichever branch registers the receiver here, onDestroy must use the same test. A
        // receiver registered with LocalBroadcastManager can only be unregistered through it, and
        // the other kind only through the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title, 0, R.string.cancel_btn, -1);
        // Kept false for as long as this screen exists. onDestroy sets it back to true.
        CareViewerApplication.needChangeNetStatus = false;
        com.torrelia.framwork.util.DensityUtils.apply(this, true);
        // Registers this activity for Wi-Fi status updates, but onStatusUpdate has an empty body,
        // so those updates change nothing here.
        HMViewer.getInstance().setSetWiFiStatusCallback(this);
        initView();
        initData();

    }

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
     * The extras deviceId, groupId, ssid, wifi_pwd and before_ssid come from the caller;
     * without before_ssid the receiver never reconnects.
     */
    private void initData() {
        mDeviceId = getIntent().getStringExtra("deviceId");
        mGroupId = getIntent().getStringExtra("groupId");
        mSSID = getIntent().getStringExtra("ssid");
        mPwd = getIntent().getStringExtra("wifi_pwd");
        mBefSSID = getIntent().getStringExtra("before_ssid");

        // The delay is 90,000 ms, or 90 s. Unless WaitingCallback or userCancel removes the
        // runnable first, TimeoutFailRunnable shows the failure view at that point.
        mMainHandler.postDelayed(TimeoutRunnable, 90000);
        progressBar.startAnim(800);
        // timerProgress is a field initialiser, so it already exists by the time onCreate reaches
        // this call.
        timerProgress.start();
        addDeviceByAP();
    }

    /**
     * Held in a field so WaitingCallback can cancel this exact instance with removeCallbacks.
     */
    Runnable TimeoutRunnable = new TimeoutFailRunnable(this);

    private void addDeviceByAP() {
        HmLog.e(BaseActivity.TAG, "addDeviceByAP");
        percentage_text_tv.setText(R.string.phone_waits_camera_network);
        search_wifi_iv.setBackgroundResource(R.drawable.connect04);
        // WaitingCallback receives the result, and ListenEnableRunnable is queued right after the
        // request is sent.
        new AddDeviceByApRequest(this, mGroupId, mDeviceId, mSSID, mPwd).request(new WaitingCallback(this));
        // Start reacting to network changes only after a short delay
        new Handler().postDelayed(new ListenEnableRunnable(this), 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            progressBar.stopAnim();
        }
        // A null token removes every callback and message queued on mMainHandler, which here means
        // the pending timeout.
        mMainHandler.removeCallbacksAndMessages(null);
        CareViewerApplication.needChangeNetStatus = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } else {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Runs for 20,000 ms with a tick every 1,000 ms. ProgressCountDownTimer maps the elapsed
     * seconds to fixed percentages.
     */
    CountDownTimer timerProgress = new ProgressCountDownTimer(this, 20000, 1000);

    @Override
    public void onStatusUpdate(int i, SetDeviceNetStatus setDeviceNetStatus) {

    }

    /**
     * Scans with WifiHelper and acts only on the first ScanResult whose SSID equals s exactly. If
     * the network already has a WifiConfiguration, that one is used. Otherwise a new open-style
     * connection is made with a null password, and the count of open networks to keep is read from
     * secure settings, defaulting to 10. If nothing matches, the method does nothing.
     */
    final void connectSpecificWifi(String s) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Without a WifiManager there is nothing to connect with, so the method returns quietly.
        if (wifiManager == null) return;

        WifiHelper wifiHelper = new WifiHelper(this);
        List<ScanResult> scanResults = wifiHelper.scanNetworks();

        for (ScanResult wifiInfo : scanResults) {
            if (!wifiInfo.SSID.equals(s)) {
                continue;
            }

            WifiConfiguration config = ApWifiHelper.getWifiConfiguration(wifiManager, wifiInfo,
                    ApWifiHelper.WifiSecurityUtil.getSecurity(wifiInfo));
            if (config == null) {
                final boolean result = ApWifiHelper.connectToNewNetwork(this, wifiManager, wifiInfo, null, Settings.Secure.getInt(getContentResolver(), Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 10));
                HmLog.i(TAG, "connectSpecificWifi result:" + result);
            } else {
                final boolean result = ApWifiHelper.connectToConfiguredNetwork(this, wifiManager, config, true);
                HmLog.i(TAG, "connectSpecificWifi config:" + config + ",result:" + result);
            }

            // Returning after the first match means that when several access points share one
            // SSID, only one connection is attempted.
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_layout) {
            userCancel();
        } else if (id == R.id.retry_btn) {
            // Retry restarts the flow from ApDirectResetActivity and finishes this screen, so the
            // new attempt gets a fresh timeout, timer and receiver.
            Intent intent = new Intent(this, ApDirectResetActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * The timeout is removed first so that TimeoutFailRunnable cannot update this screen after it
     * has been left.
     */
    private void userCancel() {
        mMainHandler.removeCallbacksAndMessages(null);
        backToMainActivity();
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    /**
     * Replaces the progress views with connect_failed_group. Both TimeoutFailRunnable and the
     * general error branch of WaitingCallback call it.
     */
    final void showFailView() {
        search_wifi_iv.setVisibility(View.GONE);
        wait_desc_tv.setVisibility(View.GONE);
        linear.setVisibility(View.GONE);
        percentage_text_tv.setVisibility(View.GONE);
        connect_failed_group.setVisibility(View.VISIBLE);
    }

    /**
     * Has the public void (View) signature that an android:onClick attribute in a layout needs.
     */
    public void selectOtherWay(View view) {
        Intent intent = new Intent(this, OtherWayAddDeviceActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity. userCancel still clears the timeout and opens the
        // main screen.
        super.onBackPressed();
        userCancel();
    }
}
