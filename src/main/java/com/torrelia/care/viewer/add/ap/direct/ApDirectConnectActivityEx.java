/*
 * Screen that scans nearby Wi-Fi networks so the user can pick a camera access point and continue
 * to ApDirectDeviceActivity. A scan starts on creation when checkGPSContacts passes, and again
 * after a request-8028 result. WifiScanResultReceiver receives the scan-results broadcast, and
 * ScanResultTextUpdater is posted 5 seconds after each scan. Tapping the AP label opens a picker
 * whose choice comes back under request code 8027 into mScanResult. The main button continues with
 * that choice or, if none was made, offers a refresh.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.torrelia.care.viewer.add.ap.ApAddSelectDeviceAPActivity;
import com.torrelia.care.viewer.main.BaseActivity;

import java.util.ArrayList;

public class ApDirectConnectActivityEx extends BaseActivity {
    private Button system_wifi_btn;
    TextView device_ap_tv;
    WifiManager wifiManager;
    /**
     * While this list is empty, taps on the AP label do nothing.
     */
    ArrayList<ScanResult> scanResultList = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so the posted runnable runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable runnable = new ScanResultTextUpdater(this);
    /**
     * The access point chosen in the picker. It stays null until a picker result arrives, and
     * while null the main button shows the refresh dialog.
     */
    ScanResult mScanResult;

    BroadcastReceiver broadcastReceiver = new WifiScanResultReceiver(this);
    /**
     * Set to true at the start of every scan in startScanWiFi.
     */
    boolean recvResult;

    //初始化界面,为控件设置事件监听
    private void initView() {
        system_wifi_btn = (Button) findViewById(R.id.system_wifi_btn);
        device_ap_tv = (TextView) findViewById(R.id.device_ap_tv);
        device_ap_tv.setOnClickListener(this);
        system_wifi_btn.setOnClickListener(this);

        // Local registration is used only on Android O or later when the model string contains all
        // three markers at once. Otherwise the receiver is registered with the context for system
        // broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    /**
     * Shown when the main button is pressed with no access point chosen. It is not cancelable, so
     * only its buttons close it.
     */
    private void openScanWiFiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.cameras_not_found_tips);
        builder.setCancelable(false);

        // cancel按钮
        builder.setNeutralButton(R.string.cancel_btn, new DismissDialogClickListener(this, builder));

        // refresh按钮
        builder.setPositiveButton(R.string.refresh_label, new GpsCheckDialogClickListener(this, builder));
        builder.show();
    }

    final void startScanWiFi() {
        // The manager comes from the application context and is cached after the first call. If it
        // cannot be obtained, neither the progress dialog nor a scan starts.
        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        if (wifiManager == null) {
            return;
        }

        // 打开进度条
        progressDialog(R.string.loading_label);

        recvResult = true;
        // The result of setWifiEnabled is only logged, and the scan starts either way.
        if (!wifiManager.isWifiEnabled()) {
            boolean result = wifiManager.setWifiEnabled(true);
            HmLog.i(TAG, "setWifiEnabled: " + result);
        }

        wifiManager.startScan();
        // Removing any pending runnable first restarts the 5-second delay, so repeated scans leave
        // only one runnable queued.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Picker result. The chosen ScanResult replaces mScanResult and its SSID goes on the
            // label, while a cancelled picker leaves the previous choice in place.
            case 8027:
                if (resultCode == RESULT_OK) {
                    mScanResult = data.getParcelableExtra("selected_ap");
                    device_ap_tv.setText(String.format(getString(R.string.current_camera_ap_label), mScanResult.SSID));
                }
                break;
            // On return from the screen opened with code 8028, the scan is retried only if
            // checkGPSContacts now passes.
            case 8028:
                if (checkGPSContacts()) {
                    startScanWiFi();
                }
                break;
            default:
                break;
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
                intent.putExtra("selected_ap", mScanResult);
                intent.putParcelableArrayListExtra("wifi_scan_results", scanResultList);
                // The picker gets the current choice and the scan list, and its result comes back
                // under 8027.
                startActivityForResult(intent, 8027);
                break;

            case R.id.system_wifi_btn:
                // Without a chosen access point, the refresh dialog is shown instead of
                // navigating.
                if (mScanResult == null) {
                    openScanWiFiDialog();
                } else {
                    Intent intent1 = new Intent(this, ApDirectDeviceActivity.class);
                    intent1.putExtra("selected_ap", mScanResult);
                    // This screen stays open underneath, unlike ApDirectConnectActivity, which
                    // finishes when it navigates.
                    startActivity(intent1);
                    break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_two);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_default_password_title, R.string.back_nav_item, 0, 2);
        initView();
        // When checkGPSContacts fails, no scan starts here, and the 8028 result path can retry it.
        if (checkGPSContacts()) {
            startScanWiFi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the exact condition from initView, so the receiver is unregistered from the same
        // manager it was registered with. Changing one condition without the other could make
        // unregistering throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        } else {
            unregisterReceiver(broadcastReceiver);
        }
    }
}
