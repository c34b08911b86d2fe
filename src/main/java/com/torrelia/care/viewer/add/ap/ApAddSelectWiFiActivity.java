/*
 * Collects the Wi-Fi network and password a device will be configured with, then starts the next
 * setup screen. The shown SSID is the phone's current connection, reread by refreshSSIDView on
 * each resume and after returning from system Wi-Fi settings, and the password field is prefilled
 * from a per-SSID value in the "file_common" store. The next button checks for an SSID, a network
 * connection and checkGPSContacts, asks for confirmation if the password is empty, then calls
 * connectWiFi. connectWiFi either requests a group first when the static mGroupId is empty, or
 * saves the password and opens ApAddConnectActivity or ApAddWaitingActivityEx depending on the
 * configSettingWifi extra.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.qrcode.WifiRequirementActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.request.CreateGroupRequest;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.NetworkUtil;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.WifiConnectionInfo;

public class ApAddSelectWiFiActivity extends BaseActivity {
    /**
     * Static, so a value stays across instances of this screen; while it is null or empty,
     * connectWiFi creates a group instead of moving on.
     */
    public static String mGroupId;
    private TextView change_wifi_tv;
    /**
     * Copied from the "configSettingWifi" extra; it shows the choose-network dialog on start and
     * routes connectWiFi to ApAddWaitingActivityEx.
     */
    private boolean isConfigSettingWifi;
    private Button next_btn;
    private ImageButton pwd_imgBtn;
    private String mDeviceId;
    private String mPwd;
    /**
     * True while the password text is visible, matching the HideReturnsTransformationMethod set in
     * initView; each tap of pwd_imgBtn flips it.
     */
    private boolean showPwd = true;
    private String mSsid;
    private EditText wifi_pwd_et;
    private TextView wifi_requirement_tv;
    private TextView wifi_ssid_tv;

    @Override
    protected void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.qr_add_connect_wifi);
        customTitleBar(R.layout.custom_title_bar_main, R.string.select_wireless_network_label, R.string.back_nav_item, 0, 2);
        // This shared flag stays false for as long as this screen exists and is set back to true
        // in onDestroy.
        CareViewerApplication.needChangeNetStatus = false;
        DensityUtils.applyWindowStyle(this, true);
        checkGPSContacts();
        initView();
    }

    private void initView() {
        this.mDeviceId = getIntent().getStringExtra("deviceId");
        this.isConfigSettingWifi = getIntent().getBooleanExtra("configSettingWifi", false);
        this.wifi_ssid_tv = (TextView) findViewById(R.id.wifi_ssid_tv);
        this.change_wifi_tv = (TextView) findViewById(R.id.change_wifi_tv);
        this.wifi_requirement_tv = (TextView) findViewById(R.id.wifi_requirement_tv);
        this.wifi_pwd_et = (EditText) findViewById(R.id.wifi_pwd_et);
        this.pwd_imgBtn = (ImageButton) findViewById(R.id.pwd_imgBtn);
        this.wifi_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.next_btn = (Button) findViewById(R.id.next_btn);
        this.change_wifi_tv.setOnClickListener(this);
        this.wifi_requirement_tv.setOnClickListener(this);
        this.pwd_imgBtn.setOnClickListener(this);
        this.next_btn.setOnClickListener(this);
        if (this.isConfigSettingWifi) {
            showInvalidCodeView();
        }
    }

    /**
     * Sends an explicit broadcast to the system settings widget provider through a PendingIntent;
     * a cancelled PendingIntent is only printed via printStackTrace.
     */
    private void openGPS() {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        intent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(this, 0, intent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when the trimmed password is empty, so the user must confirm or cancel; it cannot be
     * dismissed by back or an outside touch.
     */
    private void openPwdNoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.confirm_config_wifi_without_pwd_tips);
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.cancel_btn, new ApAddSelectWiFiCancelListener(this, builder));
        builder.setPositiveButton(R.string.ok_btn, new ApAddSelectWiFiConnectListener(this, builder));
        builder.show();
    }

    private void refreshSSIDView() {
        WifiConnectionInfo refresh = new WifiConnectionInfo().refresh(this);
        this.mSsid = refresh.getSsid();
        HmLog.i(TAG, "currentWifiInfo:" + refresh.toString());
        this.wifi_ssid_tv.setText(this.mSsid);
        // The saved password is keyed by SSID, the same key connectWiFi writes, so rejoining a
        // known network refills its password.
        String f = PreferenceStore.getInstance(this, "file_common").getString(this.mSsid);
        this.wifi_pwd_et.setText(f);
        // Puts the cursor after the prefilled text.
        this.wifi_pwd_et.setSelection(f.length());
    }

    private void showInvalidCodeView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.choose_wifi_network_tips);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_btn, new ApAddSelectWiFiSettingsListener(this, builder));
        builder.setNegativeButton(R.string.cancel_btn, new ApAddSelectWiFiDismissListener(this, builder));
        builder.show();
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 8026: back from Wi-Fi settings, 8028: back from GPS settings
        if (i == 8026) {
            refreshSSIDView();
        } else if (i == 8028) {
            checkGPSContacts();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.change_wifi_tv:
                // The result data is not read; returning under this code only triggers
                // refreshSSIDView, and onResume rereads the SSID as well.
                startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 8026);
                return;
            case R.id.next_btn:
                // An empty SSID or no network at all stops here with a hint to connect the phone
                // to Wi-Fi; if checkGPSContacts returns false the click ends with nothing more
                // done here.
                if (!TextUtils.isEmpty(this.mSsid) && NetworkUtil.getNetworkType(this) != NetworkUtil.TYPE_NONE) {
                    if (checkGPSContacts()) {
                        // Surrounding spaces are trimmed, so a password of only spaces counts as
                        // empty and leads to the confirmation dialog.
                        this.mPwd = this.wifi_pwd_et.getText().toString().trim();
                        if (!TextUtils.isEmpty(this.mPwd)) {
                            connectWiFi();
                            return;
                        } else {
                            openPwdNoneDialog();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    openDialogMessage(R.string.alert_title, getString(R.string.connect_phone_to_wifi_tips));
                    return;
                }
            case R.id.pwd_imgBtn:
                if (this.showPwd) {
                    this.pwd_imgBtn.setImageResource(R.drawable.qr_hide_pwd);
                    this.wifi_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    this.pwd_imgBtn.setImageResource(R.drawable.qr_display_pwd);
                    this.wifi_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                this.showPwd = !this.showPwd;
                return;
            case R.id.wifi_requirement_tv:
                startActivity(new Intent(this, WifiRequirementActivity.class));
                return;
            default:
                return;
        }
    }

    final void connectWiFi() {
        // The progress dialog covers the group request; what happens after it is left to
        // ApAddSelectWiFiGroupCallback.
        if (TextUtils.isEmpty(mGroupId)) {
            progressDialogs();
            CreateGroupRequest createGroupRequest = new CreateGroupRequest(this);
            createGroupRequest.request(new ApAddSelectWiFiGroupCallback(this, createGroupRequest));
        } else if (!this.isConfigSettingWifi) {
            // Saved before leaving so refreshSSIDView can prefill it the next time this SSID is
            // current.
            PreferenceStore.getInstance(this, "file_common").putString(this.mSsid, this.mPwd);
            Intent intent = new Intent(this, ApAddConnectActivity.class);
            intent.putExtra("ssid", this.mSsid);
            intent.putExtra("wifi_pwd", this.mPwd);
            intent.putExtra("deviceId", this.mDeviceId);
            intent.putExtra("groupId", mGroupId);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the next
            // screen skips it.
            finish();
        } else {
            PreferenceStore.getInstance(this, "file_common").putString(this.mSsid, this.mPwd);
            Intent intent2 = new Intent(this, ApAddWaitingActivityEx.class);
            intent2.putExtra("ssid", this.mSsid);
            intent2.putExtra("wifi_pwd", this.mPwd);
            intent2.putExtra("deviceId", this.mDeviceId);
            intent2.putExtra("groupId", mGroupId);
            // Merged last, so any incoming extra with the same key, such as deviceId, overrides
            // the value put above.
            intent2.putExtras(getIntent().getExtras());
            startActivity(intent2);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a network changed outside the app is picked up.
        refreshSSIDView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CareViewerApplication.needChangeNetStatus = true;
    }
}
