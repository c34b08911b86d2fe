/*
 * Scans for nearby Wi-Fi access points while a camera is being added, lets the user pick one
 * result, and then passes that choice on to the waiting screen. onCreate builds the views and
 * registers a receiver for scan-result broadcasts. It then calls startScanWiFi, which shows a
 * progress dialog, starts a scan and arms a five-second fallback runnable on a main-thread
 * handler. The scan list, the chosen result and the recvResult flag are package-visible fields,
 * and the scan receiver and timeout runnable are each built with a reference to this activity. A
 * pick made on the selection screen comes back through onActivityResult under request code 8027.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.DensityUtils;

import java.util.ArrayList;

public class ApAddConnectActivity extends BaseActivity {

    private Button system_wifi_btn;

    WifiManager wifiManager;

    /**
     * Starts as an empty list, not null. The device_ap_tv click refuses to open the selection
     * screen while it has no entries, and the whole list is sent as the wifi_scan_results extra.
     */
    ArrayList<ScanResult> scanResultList = new ArrayList<ScanResult>();

    /**
     * Stays null until onActivityResult stores a pick, and the system_wifi_btn branch depends on
     * whether it is still null.
     */
    ScanResult mScanResult;
    /**
     * Set to true each time startScanWiFi begins a scan.
     */
    boolean recvResult;
    TextView device_ap_tv;

    /**
     * Bound to the main looper, so the timeout runnable posted by startScanWiFi runs on the UI
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted five seconds after each scan starts.
     */
    Runnable runnable = new ApAddScanResultRunnable(this);

    private void initView() {
        system_wifi_btn = (Button) findViewById(R.id.system_wifi_btn);
        device_ap_tv = (TextView) findViewById(R.id.device_ap_tv);
        device_ap_tv.setOnClickListener(this);
        system_wifi_btn.setOnClickListener(this);


        // onDestroy checks the same condition, so the receiver is unregistered through the same
        // channel (LocalBroadcastManager or the activity context) it was registered with. Calling
        // the context's unregisterReceiver for a receiver it never registered throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.MODEL.contains("V1818A")
                && Build.MODEL.contains("A3000")
                && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(broadcastReceiver,
                            new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    /**
     * 没有搜索到摄像机AP
     */
    private void openScanWiFiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.cameras_not_found_tips);
        // The dialog can't be dismissed by back or an outside touch, so the user has to choose
        // cancel or refresh. Both listeners get the builder as well as the activity.
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.cancel_btn,
                new ApAddBuilderCancelListener(this, builder));
        builder.setPositiveButton(R.string.refresh_label,
                new ApAddRescanClickListener(this, builder));
        builder.show();
    }

    /**
     * Gets WifiManager from the application context on first use. If the service is unavailable,
     * it returns quietly without showing the progress dialog.
     */
    final void startScanWiFi() {

        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        }

        if (wifiManager == null) {
            return;
        }
        progressDialog(R.string.loading_label);
        recvResult = true;

        // Turns Wi-Fi on before scanning if it is off. The boolean result is only logged, and the
        // scan is started either way.
        if (!wifiManager.isWifiEnabled()) {
            boolean setWifiEnabled = wifiManager.setWifiEnabled(true);
            HmLog.i(TAG, "setWifiEnabled: " + setWifiEnabled);
        }

        wifiManager.startScan();

        // Removing any pending copy first means a rescan restarts the five-second window instead
        // of queuing a second timeout.
        handler.removeCallbacks(runnable);
        // 超时机制，防止扫描不到时，页面没有反馈
        handler.postDelayed(runnable, 5000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8027 is the request code used when onClick launches ApAddSelectDeviceAPActivity. A
        // cancelled selection leaves the earlier mScanResult and label as they were.
        if (requestCode == 8027 && resultCode == Activity.RESULT_OK) {
            mScanResult = data.getParcelableExtra("selected_ap");
            device_ap_tv.setText(String.format(getString(R.string.current_camera_ap_label), mScanResult.SSID));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.device_ap_tv:
                if (scanResultList == null || scanResultList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(this, ApAddSelectDeviceAPActivity.class);
                // The current pick is sent as selected_ap and is still null on the first open.
                intent.putExtra("selected_ap", mScanResult);
                intent.putParcelableArrayListExtra("wifi_scan_results", scanResultList);
                startActivityForResult(intent, 8027);
                break;
            case R.id.system_wifi_btn:

                if (mScanResult==null){
                    openScanWiFiDialog();
                }else{
                    Intent intent1 = new Intent(this, ApAddWaitingActivityEx.class);
                    // Forwards every extra this activity was started with, then adds selected_ap.
                    // finish() removes this screen from the back stack.
                    intent1.putExtras(getIntent().getExtras());
                    intent1.putExtra("selected_ap",mScanResult);
                    startActivity(intent1);
                    finish();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, and customTitleBar then
        // applies the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_two);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_default_password_title,
                R.string.back_nav_item, 0, 2);
        DensityUtils.setStatusBarCompat(this, true);
        initView();
        // Scanning starts right away, after initView has registered the receiver for scan results.
        startScanWiFi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.MODEL.contains("V1818A")
                && Build.MODEL.contains("A3000")
                && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(broadcastReceiver);
        } else {
            unregisterReceiver(broadcastReceiver);
        }
    }

    BroadcastReceiver broadcastReceiver = new ApAddScanReceiver(this);
}
