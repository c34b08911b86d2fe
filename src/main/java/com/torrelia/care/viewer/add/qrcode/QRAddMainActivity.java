/*
 * Opens QR-code adding: the next button is enabled only while the checkbox is checked. On next,
 * any type other than "wifi_device" goes straight to QRAddShowCodeActivity, while "wifi_device"
 * first goes through a location-permission request and a GPS check. It then either asks the user
 * to join a Wi-Fi network when the phone has no network, or opens QRAddSelectWiFiActivity. The
 * qr_setwifi flag, deviceId and device_type read in onCreate are passed along unchanged.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.framwork.util.NetworkUtil;
import com.torrelia.framwork.view.RoundCheckBox;

public class QRAddMainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
  private RoundCheckBox checkbox;
  private Button next_btn;
  private boolean QRSetWifi;
  private String deviceId;
  private String deviceType;
  private TextView textView2;

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // The background is swapped too, so the disabled state also looks gray and not just
    // unclickable.
    next_btn.setEnabled(b);
    next_btn.setBackgroundResource(b ? R.drawable.care_btn_selector : R.drawable.care_btn_gray_selector);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.next_btn:
        // A null device type also lands here, because only an exact "wifi_device" takes the Wi-Fi
        // path.
        if (!"wifi_device".equals(deviceType)) {
          Intent intent = new Intent(this, QRAddShowCodeActivity.class);
          intent.putExtra("device_type", deviceType);
          startActivity(intent);
        } else {
          // The Wi-Fi path lives in this lambda and continues only when checkGPSContacts returns
          // true.
          requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
              getString(R.string.fine_location_propmt), () -> {
            if (checkGPSContacts()) {
              // With no network at all, the user is sent to connect first instead of picking a
              // network that does not exist yet.
              if (NetworkUtil.getNetworkType(this) == NetworkUtil.TYPE_NONE) {
                openConnectWifiDialog();
              } else {
                Intent intent = new Intent(this, QRAddSelectWiFiActivity.class);
                intent.putExtra("qr_setwifi", QRSetWifi);
                intent.putExtra("device_type", deviceType);
                // deviceId is forwarded only in the re-set-Wi-Fi case, where it names the already
                // added device.
                if (QRSetWifi) {
                  intent.putExtra("deviceId", deviceId);
                }
                startActivity(intent);
              }
            }
          });
        }
        break;
      case R.id.back_layout:
        // Back opens the main screen as a new activity instead of finishing this one.
        startActivity(new Intent(QRAddMainActivity.this, CareMainActivity.class));
        break;
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qr_add_main);
    customTitleBar(R.layout.custom_title_bar_main, R.string.add_device_by_qrcode_tips, 0, 0, 2);
    checkbox = findViewById(R.id.checkbox);
    next_btn = (Button) findViewById(R.id.next_btn);
    next_btn.setOnClickListener(this);
    checkbox.setOnCheckedChangeListener(this);
    QRSetWifi = getIntent().getBooleanExtra("qr_setwifi", false);
    deviceId = getIntent().getStringExtra("deviceId");
    deviceType = getIntent().getStringExtra("device_type");
    // The title bar's back text is hidden here; back_layout in onClick still handles going back.
    findViewById(R.id.back_tv).setVisibility(View.GONE);
    HmLog.i(BaseActivity.TAG, "QRSetWifi:" + QRSetWifi + ",deviceId:" + deviceId);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The dialog cannot be cancelled, so the only way out is OK, which opens the system Wi-Fi
   * settings.
   */
  public void openConnectWifiDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.alert_title);
    builder.setMessage(R.string.connect_phone_to_wifi_tips);
    builder.setCancelable(false);
    builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        builder.create().dismiss();
      }
    });
    builder.show();
  }
}
