/*
 * Screen that guides the user to join a camera's access point in the system Wi-Fi settings and
 * then opens the device page. When the screen resumes or its button is clicked, it reads the
 * current Wi-Fi info. Returning from settings instead starts a 500 ms poll. If the current info
 * shows a connection to an SSID containing "-AP", the screen forwards the SSID, the gateway and
 * its own extras to ApDirectDeviceActivityEx and finishes. A network receiver, registered for the
 * activity's whole life, posts a notification that opens the same page when the connection
 * completes while the screen is stopped.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.WifiConnectionInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ApDirectConnectActivity extends BaseActivity {
    private static final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 10000;
    private TextView device_ap_tv;
    private Button system_wifi_btn;
    /**
     * True between onStart and onStop. The receiver posts a notification only while it is false,
     * that is, while this screen is not visible.
     */
    private boolean isShowNotification;
    /**
     * Polling subscription started after returning from settings. It is disposed before a new one
     * starts and in onDestroy.
     */
    Disposable disposable;
    private Timer timer;
    private NetworkStateReceiver networkReceiver;

    // 检测网络信息是否改变
    boolean needCheck;
    boolean connected;
    TimerTask checkTask = new PermissionCheckTask(this);

    // 连接-AP时，推送消息
    final void checkNetworkInfo() {
        // Checks only the SSID and not isConnected, because its caller, the receiver, acts only on
        // a CONNECTED network state.
        WifiConnectionInfo currentWifiInfo = new WifiConnectionInfo().refresh(this);
        HmLog.i(TAG, "checkNetworkInfo currentWifiInfo:" + currentWifiInfo.toString());
        if (currentWifiInfo.getSsid().contains("-AP")) {
            needCheck = false;
            // Without a notification service nothing is posted, although needCheck has already
            // been cleared by then.
            NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notifyMgr == null) {
                return;
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push");
            mBuilder.setContentTitle(getString(R.string.alert_title)).setContentText(getString(R.string.client_ap_setting_connec_wifi_success_dialog_tips)).setSmallIcon(R.drawable.push_small).setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_MAX).setTicker(getString(R.string.client_ap_setting_connec_wifi_success_dialog_tips));
            // Tapping the notification opens the device page with the same ssid, gateip and
            // incoming extras that gotoMedioPage sends.
            Intent intent = new Intent(this, ApDirectDeviceActivityEx.class);
            intent.putExtra("ssid", currentWifiInfo.getSsid());
            intent.putExtra("gateip", currentWifiInfo.getGateway());
            intent.putExtras(getIntent());
            // With FLAG_UPDATE_CURRENT and fixed request code 1000, a later notification replaces
            // the extras of the earlier pending intent instead of creating another one.
            PendingIntent pIntent = PendingIntent.getActivity(this, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pIntent);
            mBuilder.setAutoCancel(true);
            // Fixed id 1000 means a repeated connection updates the one notification instead of
            // stacking new ones, and auto-cancel removes it once tapped.
            notifyMgr.notify(1000, mBuilder.build());
        }
    }

    /**
     * Navigates only when connected to an SSID containing "-AP". onClick uses a false result to
     * fall back to the settings flow.
     */
    private boolean gotoMedioPage(WifiConnectionInfo currentWifiInfo) {
        if (!currentWifiInfo.isConnected() || !currentWifiInfo.getSsid().contains("-AP")) {
            return false;
        }
        Intent intent = new Intent(this, ApDirectDeviceActivityEx.class);
        intent.putExtra("ssid", currentWifiInfo.getSsid());
        intent.putExtra("gateip", currentWifiInfo.getGateway());
        // The incoming extras are added after ssid and gateip, so an incoming extra with either
        // key would replace the value set here.
        intent.putExtras(getIntent());
        startActivity(intent);
        // Finishing means back from the device page does not return to this screen.
        finish();
        return true;
    }


    /**
     * 初始化界面,为控件设置事件监听
     */
    private void initView() {
        system_wifi_btn = (Button) findViewById(R.id.system_wifi_btn);
        system_wifi_btn.setOnClickListener(this);
        device_ap_tv = (TextView) findViewById(R.id.device_ap_tv);
    }

    private void startWifiSettings() {
        //跳转到Android系统的 WLAN设置
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // onActivityResult matches request code 1000 to start polling when the user comes back
        // from settings.
        startActivityForResult(intent, 1000);
        needCheck = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            // 回调时，为了让网络有时间连接成功 这里延时500毫秒再检测一次
            if (disposable != null) {
                disposable.dispose();
            }
            // interval keeps firing every 500 ms on the main thread until disposed, and
            // ApWifiCheckConsumer receives each tick.
            disposable = io.reactivex.Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new ApWifiCheckConsumer(this));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.system_wifi_btn) {
            // 获取当前Wifi信息 判断是否直接跳转
            WifiConnectionInfo currentWifiInfo = new WifiConnectionInfo().refresh(this);
            HmLog.i(TAG, "currentWifiInfo:" + currentWifiInfo.toString());
            if (!gotoMedioPage(currentWifiInfo)) {
                // Fine location is requested first because Android needs it to report the SSID,
                // and startWifiSettings is passed as the action to run afterwards.
                requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.fine_location_propmt), () -> startWifiSettings());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_two);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_default_password_title, R.string.back_nav_item, 0, 2);
        initView();

        // Registered from creation until onDestroy, so broadcasts still arrive while the screen is
        // stopped, which the notification path depends on.
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkReceiver = new NetworkStateReceiver();
        registerReceiver(networkReceiver, networkFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        // Pairs with the registration in onCreate.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取网络状态
        WifiConnectionInfo currentWifiInfo = new WifiConnectionInfo().refresh(this);
        // The label shows the current SSID each time the screen becomes visible, including after
        // returning from settings.
        device_ap_tv.setText(String.format(getString(R.string.current_camera_ap_label), currentWifiInfo.getSsid()));

        // The result is ignored here, so when not on an AP the screen simply stays.
        gotoMedioPage(currentWifiInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isShowNotification = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowNotification = false;
    }

    /**
     * Of the two registered actions, only the network-state change is acted on. A CONNECTED state
     * while the screen is stopped triggers checkNetworkInfo.
     */
    class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {// Wifi
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state.equals(NetworkInfo.State.CONNECTED);
                if (isConnected && !isShowNotification) {
                    checkNetworkInfo();
                }
            }
        }
    }
}
