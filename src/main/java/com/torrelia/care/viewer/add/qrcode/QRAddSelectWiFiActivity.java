/*
 * Lets the user confirm the phone's current Wi-Fi network and type its password before the QR code
 * is shown. Every resume, and every return from Wi-Fi settings, rereads the SSID and prefills the
 * password saved for that SSID in the "file_common" preferences. connectWiFi saves the password
 * back under the SSID and hands ssid, password, qr_setwifi, device_type and deviceId to
 * QRAddShowCodeActivity. CareViewerApplication.needChangeNetStatus is held false from onCreate
 * until onDestroy.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.WifiConnectionInfo;

public class QRAddSelectWiFiActivity extends BaseActivity {
  private TextView wifi_ssid_tv;
  private TextView change_wifi_tv;
  private TextView wifi_requirement_tv;
  private EditText wifi_pwd_et;
  private ImageButton pwd_imgBtn;
  private Button next_btn;
  /**
   * True means the password is currently shown as plain text, matching the transformation set in
   * initView; each tap of pwd_imgBtn flips it.
   */
  private boolean showPwd = true;
  private boolean QRSetWifi;
  private String deviceId;
  private String mDeviceType;
  /**
   * Stays null until refreshSSIDView runs in onResume; next does nothing while it is empty.
   */
  private String mSsid;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qr_add_connect_wifi);
    customTitleBar(R.layout.custom_title_bar_main, R.string.select_wireless_network_label, R.string.back_nav_item, 0, 2);
    initView();
    // Cleared for this screen's whole lifetime, including trips out to Wi-Fi settings, and
    // restored to true in onDestroy.
    CareViewerApplication.needChangeNetStatus = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    CareViewerApplication.needChangeNetStatus = true;
  }

  private void initView() {
    QRSetWifi = getIntent().getBooleanExtra("qr_setwifi", false);
    deviceId = getIntent().getStringExtra("deviceId");
    mDeviceType = getIntent().getStringExtra("device_type");
    wifi_ssid_tv = (TextView) findViewById(R.id.wifi_ssid_tv);
    change_wifi_tv = (TextView) findViewById(R.id.change_wifi_tv);
    wifi_requirement_tv = (TextView) findViewById(R.id.wifi_requirement_tv);
    wifi_pwd_et = (EditText) findViewById(R.id.wifi_pwd_et);
    pwd_imgBtn = (ImageButton) findViewById(R.id.pwd_imgBtn);
    // Starts with the password visible, which is why showPwd starts true.
    wifi_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    next_btn = (Button) findViewById(R.id.next_btn);
    change_wifi_tv.setOnClickListener(this);
    wifi_requirement_tv.setOnClickListener(this);
    pwd_imgBtn.setOnClickListener(this);
    next_btn.setOnClickListener(this);
  }

  /**
   * Asks for confirmation before configuring a network with an empty password; cancel just closes
   * the dialog and leaves the screen as it was.
   */
  private void openPwdNoneDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.alert_title);
    builder.setMessage(R.string.confirm_config_wifi_without_pwd_tips);
    builder.setCancelable(false);
    builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // The field is read again at click time and trimmed, so the value passed on is what is in
        // the field when OK is pressed.
        String pwd = wifi_pwd_et.getText().toString().trim();
        connectWiFi(pwd);
        builder.create().dismiss();
      }
    });
    builder.show();
  }

  /**
   * The password is saved under the SSID so refreshSSIDView can prefill it next time; for example
   * SSID "Home" with "abc123" stores Home → abc123, and a later save for the same SSID overwrites
   * it.
   */
  final void connectWiFi(String pwd) {
    PreferenceStore.getInstance(this, "file_common").putString(mSsid, pwd);
    Intent intent = new Intent(this, QRAddShowCodeActivity.class);
    intent.putExtra("ssid", mSsid);
    intent.putExtra("wifi_pwd", pwd);
    intent.putExtra("qr_setwifi", QRSetWifi);
    intent.putExtra("device_type", mDeviceType);
    intent.putExtra("deviceId", deviceId);
    startActivity(intent);
  }

  @Override
  public void onClick(View view) {
    // The base class gets the click first, then the view IDs below are handled.
    super.onClick(view);
    switch (view.getId()) {
      case R.id.change_wifi_tv:
        Intent intent_mm = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Request code 8026 makes onActivityResult refresh the SSID when the user comes back,
        // whatever the result code.
        startActivityForResult(intent_mm, 8026);
        break;
      case R.id.pwd_imgBtn:
        // Example: on the first tap showPwd is true, so the field switches to masked dots and
        // showPwd becomes false; the next tap shows it again.
        if (showPwd) {
          pwd_imgBtn.setImageResource(R.drawable.qr_hide_pwd);
          wifi_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
          pwd_imgBtn.setImageResource(R.drawable.qr_display_pwd);
          wifi_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        showPwd = !showPwd;
        break;
      case R.id.wifi_requirement_tv:
        startActivity(new Intent(this, WifiRequirementActivity.class));
        break;
      case R.id.next_btn:
        // Without an SSID, meaning no current Wi-Fi was read, next is silently ignored.
        if (!TextUtils.isEmpty(mSsid)) {
          // Trimming means a password of only spaces counts as empty and leads to the confirmation
          // dialog.
          String pwd = wifi_pwd_et.getText().toString().trim();
          if (TextUtils.isEmpty(pwd)) {
            openPwdNoneDialog();
          } else {
            connectWiFi(pwd);
          }
        }
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 8026:
        refreshSSIDView();
        break;
      case 8028:
        // Only the GPS check is re-run for this request code; its result is not used here.
        checkGPSContacts();
        break;
    }
  }

  private void refreshSSIDView() {
    WifiConnectionInfo wifiConnectionInfo = new WifiConnectionInfo();
    WifiConnectionInfo currentWifiInfo = wifiConnectionInfo.refresh(QRAddSelectWiFiActivity.this);
    mSsid = currentWifiInfo.getSsid();
    HmLog.i(BaseActivity.TAG, "currentWifiInfo:" + currentWifiInfo.toString());
    wifi_ssid_tv.setText(mSsid);
    PreferenceStore store = PreferenceStore.getInstance(this, "file_common");
    // This is the password saved earlier by connectWiFi for this SSID; it replaces whatever was
    // typed.
    String pwd = store.getString(mSsid);
    wifi_pwd_et.setText(pwd);
    // Puts the cursor after the prefilled text.
    wifi_pwd_et.setSelection(pwd.length());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refreshing on every resume picks up a network change made anywhere while this screen was in
    // the background.
    refreshSSIDView();
  }
}
