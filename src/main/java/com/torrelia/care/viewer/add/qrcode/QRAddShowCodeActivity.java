/*
 * Shows the QR code a camera scans to get its network settings, and follows whether the device
 * then appears. For Wi-Fi types, the code text is built here from the SSID, the password and
 * qrMagic, a time-of-day number, then drawn with the screen at full brightness. For "4g_device",
 * CreateGroupRequest is sent with ShowCodeCallback instead. Unless qr_setwifi is set, an SDK
 * set-Wi-Fi-by-QR session keyed by qrMagic is started; it is stopped on next, on the prompt-tone
 * link or in onDestroy. A StatusHolder event can fill mDevice, letting next skip straight to
 * naming.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.annotation.Marker;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.CreateGroupRequest;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;
import com.torrelia.framwork.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class QRAddShowCodeActivity extends BaseActivity {
  Button next_btn;
  private ImageView qrcode_iv;
  private TextView prompt_tone_tv;
  private ConstraintLayout.LayoutParams layoutParams;
  private View qrcode_bg;
  private ImageView qr_artboard_iv;
  View qr_code_failed_layout;
  private TextView qr_code_failed_tv;
  private String mSsid;
  private String mPwd;
  private String mDeviceType;
  private boolean QRSetWifi;
  private String deviceId;
  private GrpMemDevice mDevice;
  boolean getQrDevice;

  String qrContent;
  /**
   * Current time "HHmmssSSS" parsed as an int, e.g. 14:05:09.123 → 140509123 and 09:05:01.002 →
   * 90501002 (the leading zero is lost); the largest, 235959999, fits in an int.
   */
  int qrMagic;
  /**
   * True while the QR code is enlarged and the surrounding views are hidden.
   */
  private boolean magnified;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    super.onCreate(savedInstanceState);
    // Keeps the screen from turning off while the camera may still be scanning.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.qr_add_show_code);
    mDeviceType = getIntent().getStringExtra("device_type");
    if ("4g_device".equals(mDeviceType)) {
      // 4G devices get no back item in the title bar (0 instead of back_nav_item).
      customTitleBar(R.layout.custom_title_bar_main,
          R.string.client_ap_setting_change_ipc_info_title, 0, 0,
          2);
    } else {
      customTitleBar(R.layout.custom_title_bar_main,
          R.string.client_ap_setting_change_ipc_info_title, R.string.back_nav_item, 0,
          2);
    }
    initView();
  }

  private void initView() {
    mSsid = getIntent().getStringExtra("ssid");
    mPwd = getIntent().getStringExtra("wifi_pwd");
    QRSetWifi = getIntent().getBooleanExtra("qr_setwifi", false);
    deviceId = getIntent().getStringExtra("deviceId");
    qr_artboard_iv = findViewById(R.id.qr_artboard_iv);
    qr_code_failed_layout = findViewById(R.id.qr_code_failed_layout);
    qr_code_failed_layout.setOnClickListener(this);
    qr_code_failed_tv = findViewById(R.id.qr_code_failed_tv);
    TextUtil.setAutoSizeText(qr_code_failed_tv, qr_code_failed_tv.getTextSize());
    qrcode_bg = findViewById(R.id.qrcode_bg);
    layoutParams = (ConstraintLayout.LayoutParams) qrcode_bg.getLayoutParams();
    qrcode_iv = (ImageView) findViewById(R.id.qrcode_iv);
    next_btn = (Button) findViewById(R.id.next_btn);
    prompt_tone_tv = (TextView) findViewById(R.id.prompt_tone_tv);
    next_btn.setOnClickListener(this);
    prompt_tone_tv.setOnClickListener(this);
    generateQRCode();
    // The session is started only when adding a new device, not when re-setting an existing
    // device's Wi-Fi.
    if (!QRSetWifi) {
      startQrAddDevice();
    }
  }

  private void generateQRCode() {
    String countryId = StringUtils.getCountryId(this);
    // A new value is made on every call, including each retry from qr_code_failed_layout.
    qrMagic = Integer.parseInt(DateUtils.formatNow("HHmmssSSS"));
    if ("4g_device".equals(mDeviceType)) {
      CreateGroupRequest createGroupRequest = new CreateGroupRequest(QRAddShowCodeActivity.this);
      createGroupRequest.request(new ShowCodeCallback(QRAddShowCodeActivity.this, createGroupRequest, countryId));
    } else {
      // CN uses f=30/31 and other countries f=32/33; the odd values (re-set Wi-Fi) leave out i.
      // Example: outside CN, new device, SSID Home, password abc, magic 140509123 →
      // "n=Home&p=abc&i=140509123&f=32".
      if (countryId.equals("CN")) {
        if (QRSetWifi) {
          qrContent = String.format("n=%s&p=%s&f=31", mSsid, mPwd);
        } else {
          qrContent = String.format("n=%s&p=%s&i=%s&f=30", mSsid, mPwd, qrMagic);
        }
      } else {
        if (QRSetWifi) {
          qrContent = String.format("n=%s&p=%s&f=33", mSsid, mPwd);
        } else {
          qrContent = String.format("n=%s&p=%s&i=%s&f=32", mSsid, mPwd, qrMagic);
        }
      }
      setQrCodeBitmap(countryId);
    }
  }

  private void setLight() {
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    // 1f is maximum brightness and applies only to this window.
    lp.screenBrightness = 1f;
    getWindow().setAttributes(lp);
  }

  /**
   * If no bitmap comes back, the image view keeps its old content and gets no click listener, so
   * it cannot be magnified.
   */
  final void setQrCodeBitmap(String countryId) {
    // qrContent carries the Wi-Fi password, so it is not logged
    HmLog.i(BaseActivity.TAG, "countryId:" + countryId);
    Bitmap b = StringUtils.createQRCodeBitmap(qrContent);
    if (b != null) {
      qrcode_iv.setImageBitmap(b);
      qrcode_iv.setOnClickListener(this);
      setLight();
    }
  }

  private void startQrAddDevice() {
    HMViewerUser mViewerUser = HMViewer.getInstance().getHmViewerUser();
    // The callback is registered before the session starts, so results from the new session have a
    // receiver.
    HMViewer.getInstance().setQRDeviceCallback(new ShowCodeQrDeviceCallback(this));
    mViewerUser.startSetWifiByQRCode(qrMagic);
  }

  /**
   * Runs on the main thread. On status 1029 it looks up the group whose ID matches "groupId" in
   * default preferences and takes that group's first device; if several groups match, the last one
   * wins.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeGroupState(StatusHolder status) {
    PreferenceStore store = PreferenceStore.getDefault(QRAddShowCodeActivity.this);
    String groupId = store.getString("groupId");
    if (status.getStatus() == 1029) {
      List<Group> groupList = HMViewer.getInstance().getHmViewerUser().getGroupList();
      for (Group group : groupList) {
        // Groups with an empty ID are skipped, and a missing stored groupId never matches because
        // equals(null) is false.
        if (!TextUtils.isEmpty(group.getGroupId()) && group.getGroupId().equals(groupId)) {
          ArrayList<GrpMemDevice> deviceList = group.getDeviceList();
          if (deviceList != null && deviceList.size() > 0) {
            mDevice = deviceList.get(0);
          }
        }
      }
    }
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.next_btn:
        // In re-set mode, a device already ONLINE or CANUSE needs no waiting, so the flow returns
        // to the main screen; otherwise QRConfigWaitingActivity waits for it.
        if (QRSetWifi) {
          int nPresenceState = DeviceManager.getInstance().getPresenceState(deviceId);
          if (nPresenceState == DevicePresenceState.ONLINE.intValue() || nPresenceState == DevicePresenceState.CANUSE.intValue()) {
            backToMainActivity();
            finish();
          } else {
            Intent intent = new Intent(this, QRConfigWaitingActivity.class);
            intent.putExtra("deviceId", deviceId);
            startActivity(intent);
          }
        } else {
          //判断是否扫到了设备
          if (mDevice != null && !TextUtils.isEmpty(mDevice.getDeviceId())) {
            // The early return skips the stop call below; finish leads to onDestroy, which stops
            // the session anyway.
            startActivity(new Intent(this, NamingCameraActivity.class).putExtra("deviceId", mDevice.getDeviceId()));
            finish();
            return;
          }
          // No device seen yet: the waiting screen gets qrMagic and the device type, then this
          // screen's session is stopped.
          Intent intent = new Intent(QRAddShowCodeActivity.this, QRAddWaitingActivity.class);
          intent.putExtra("qrmagic", qrMagic);
          intent.putExtra("device_type", mDeviceType);
          startActivity(intent);
          HMViewer.getInstance().getHmViewerUser().stopSetWifiByQRCode();
        }
        break;
      case R.id.prompt_tone_tv:
        Intent intent = new Intent(this, CantListenToneActivity.class);
        intent.putExtra("device_type", mDeviceType);
        startActivity(intent);
        // Stopped only in new-device mode, matching where initView started the session.
        if (!QRSetWifi) {
          HMViewer.getInstance().getHmViewerUser().stopSetWifiByQRCode();
        }
        break;
      case R.id.qr_code_failed_layout:
        // Being offline only adds a toast; the code is regenerated either way.
        if (!NetworkUtils.isConnected()) {
          ToastUtils.showShort(getResources().getString(R.string.warnning_request_failed));
        }
        generateQRCode();
        break;
      case R.id.qrcode_iv:
        // Each tap flips between normal (30 dp side margins, all views shown) and enlarged (0 dp
        // margins, artboard, prompt link and next hidden).
        if (magnified) {
          qr_artboard_iv.setVisibility(View.VISIBLE);
          prompt_tone_tv.setVisibility(View.VISIBLE);
          next_btn.setVisibility(View.VISIBLE);
          layoutParams.leftMargin = DensityUtils.dp2px(this, 30f);
          layoutParams.rightMargin = DensityUtils.dp2px(this, 30f);
          qrcode_bg.setLayoutParams(layoutParams);
        } else {
          qr_artboard_iv.setVisibility(View.GONE);
          prompt_tone_tv.setVisibility(View.GONE);
          layoutParams.leftMargin = DensityUtils.dp2px(this, 0f);
          layoutParams.rightMargin = DensityUtils.dp2px(this, 0f);
          qrcode_bg.setLayoutParams(layoutParams);
          next_btn.setVisibility(View.GONE);
        }
        magnified = !magnified;
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Same condition as the start in initView, so only a session that was started gets stopped.
    if (!QRSetWifi) {
      HMViewer.getInstance().getHmViewerUser().stopSetWifiByQRCode();
    }
  }


}
