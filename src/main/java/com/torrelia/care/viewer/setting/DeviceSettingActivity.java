/*
 * Drives the settings screen for one device. onCreate reads the device id and mode flags from the
 * launching intent, binds the rows, then fills them from the cached DeviceConfig. Rows are shown
 * or hidden by ownership, online state, AP mode, power saving, SIM mode and OS version. Clicks go
 * through one onClick that opens sub-screens, most for a result, and onActivityResult refreshes
 * only the row that sub-screen affects. The deviceConfig and deviceInfo fields are re-read from
 * DeviceConfigCache in onResume, the refreshers and the bus handler, and every handler shares
 * them.
 */
package com.torrelia.care.viewer.setting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import app.annotation.Marker;
import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DACExtendProp;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACStatusType;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.OutLetType;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.view.ExpireDateListview;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.analytics.AnnounceManager;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.device.LogExporter;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CaptureOneActivity;
import com.torrelia.care.viewer.request.CollectLogFileRequest;
import com.torrelia.care.viewer.request.RebootDeviceRequest;
import com.torrelia.care.viewer.request.SetWaitSleepTimeRequest;
import com.torrelia.care.viewer.request.UploadFileToCloudRequest;
import com.torrelia.care.viewer.upgrade.CheckVersionActivity;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.ChargeHelper;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.device2.NetworkManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.common.SystemUtils;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.NetworkUtil;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：设备设置菜单
 */
@Marker
public class DeviceSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener,
    CompoundButton.OnCheckedChangeListener {
  /**
   * Set from the from_live_video extra; it only chooses the source_page label passed to the cloud
   * purchase screen.
   */
  private boolean fromLive;

  /**
   * From the ap_mode extra; when true, initView hides the owner, network, scene, alarm notice and
   * delete rows, and cloud purchase only shows a toast.
   */
  private boolean apMode = false;

  private RelativeLayout bitstream_layout, scene_layout, voice_image_rl, wifi_info_rl,
      restart_the_camera, device_edit_info, device_owner_rl,qr_setwifi_rl,alarm_notice_rl;

  private ImageView restart_the_camera_line, bitstream_layout_line, alarm_notice_line,wifi_info_line;

  private RelativeLayout send_layout;

  private SwitchCompat lamp_switch;
  private RelativeLayout lamp_switch_rl, infrared_switch_rl;
  private View lamp_line, infrared_line;

  private View set_scrollview;

  private CameraInfo cameraInfo;

  // 当前设备的码流
  private int streamType = 1;

  private TextView bitstream_tv, infrared_light_tv;

  private TextView device_name_tv, device_version_tv;

  private TextView device_id_tv;

  /**
   * Holds DACSwitchStatus OPEN or CLOSE as an int; loaded from deviceInfo in loadDeviceConfig and
   * rewritten by onCheckedChanged before it is sent to the device.
   */
  private int ledOpenFlag;

  private Button exit_share_btn, offline_delete_device_btn, update_btn, online_device_btn;

  // 添加外接配件UI
  private RelativeLayout add_sensor_rl;

  private HMViewerUser hmViewerUser;

  private String deviceName;
  private DeviceConfig deviceConfig;
  private DeviceInfo deviceInfo;

  /**
   * Gates the finish case in handleEventOnMainThread; onResume and the upgrade and alarm notice
   * clicks set it back to false.
   */
  private boolean backToFinish = false;

  /**
   * Rebuilt at the start of every onClick with the groupId and deviceId extras; the branches that
   * use it add their own extras and target class.
   */
  Intent intent;

  /**
   * mDeviceId stays null until initView reads the deviceId extra. The String requestCode is
   * compared with the data plan success code to choose the recharge page; inside onActivityResult
   * the int parameter of the same name shadows it.
   */
  String mDeviceId, groupId, requestCode;

  /**
   * Stores the id returned by the last getDACStatusList call made in getAllDACStatus.
   */
  int getStatusReqId;

  TextView setting_gprs_device_item;
  private TextView card_number;

  private TextView cloud_base_expiredate_text,cloud_standard_expiredate_text,cloud_pro_expiredate_text;

  /** cardID */
  private String mCardID;
  /**
   * Filled in loadDeviceConfig; the log-support check in onCreate and the old-OS and log checks in
   * onClick read it, so it must be loaded first.
   */
  private String osVersion;

  /**
   * Filtered copy shown by DacListAdapter; onItemClick indexes this same list, so the rows and the
   * clicks stay aligned.
   */
  private List<DacInfo> dacInfoList = new ArrayList<DacInfo>();
  /**
   * Searched by getStatusByIdType; while it is empty, every sensor reports UNAVAILABLE.
   */
  List<DacStatus> dacStatusList = new ArrayList<DacStatus>();

  private ListView dacListView;
  private DacListAdapter dacListAdapter;
  private View gprs_device_btn, gprs_device_remaining_flow_layotu;

  private TextView daclist_title_tv;

  private SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");

  SwitchCompat device_switch;

  /**
   * 云服务购买 续费按钮
   */
  private Button cloud_service_buy_btn, cloud_service_extend_btn;

  private ExpireDateListview expireDateListview;

  Handler mHandler = new Handler(Looper.getMainLooper());

  /**
   * The custom title feature must be requested before super.onCreate and setContentView. initView
   * must run before loadDeviceConfig, because initView reads mDeviceId from the intent and
   * loadDeviceConfig re-reads the config for that id and sets osVersion, which the
   * version-dependent visibility below needs.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.device_setting_main);
    customTitleBar(R.layout.custom_title_bar_main, R.string.notification_setting_title,
        R.string.back_nav_item, 0, 2);
    getDeviceInfo();
    initView();
    loadDeviceConfig();

    checkDeviceVersion();

    //支持发送日志的版本时显示发送日志
    if (StringUtils.isLogSupportedVersion(osVersion)) {
      // With log support, the send, restart and bitstream rows are shown together with their two
      // dividers; otherwise all five are hidden.
      send_layout.setVisibility(View.VISIBLE);
      restart_the_camera.setVisibility(View.VISIBLE);
      bitstream_layout.setVisibility(View.VISIBLE);
      restart_the_camera_line.setVisibility(View.VISIBLE);
      bitstream_layout_line.setVisibility(View.VISIBLE);
    } else {
      send_layout.setVisibility(View.GONE);
      restart_the_camera.setVisibility(View.GONE);
      bitstream_layout.setVisibility(View.GONE);
      restart_the_camera_line.setVisibility(View.GONE);
      bitstream_layout_line.setVisibility(View.GONE);
    }

    // SIM mode hides the cloud service block, shows the remaining-flow area, fills in the card
    // number and requests the data plan.
    if (deviceInfo.isSimMode()) {
      findViewById(R.id.cloud_service_layout).setVisibility(View.GONE);
      gprs_device_remaining_flow_layotu.setVisibility(View.VISIBLE);
      // A card id containing eighteen zeros in a row is shown as NO SIM; mCardID is also passed as
      // phone_number to the recharge page.
      mCardID =
          deviceInfo.getSimCardID().contains("000000000000000000") ? "NO SIM" : deviceInfo
              .getSimCardID();
      card_number.setText(String.format(getResources().getString(R.string.camera_card_num), mCardID));

      get4GDevicePackageInfo();

      // An offline SIM device also loses the QR Wi-Fi row that initView shows for owned offline
      // devices.
      if(!DeviceManager.getInstance().isDeviceOnline(mDeviceId)){
        qr_setwifi_rl.setVisibility(View.GONE);
      }

    } else {
      gprs_device_remaining_flow_layotu.setVisibility(View.GONE);
    }
  }

  /**
   * Asks for the camera permission through the base class and hands addDAC over as the action that
   * follows.
   */
  private void applyCameraPermission() {
    requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera), this::addDAC);
  }

  /**
   * Re-reads deviceInfo from the cache so the antenna flag is current. With the flag set, the QR
   * capture screen opens with qrcode_type 2; otherwise the screen for a device without the antenna
   * opens.
   */
  private void addDAC() {
    deviceInfo = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
    if (deviceInfo != null && deviceInfo.isAntennaFlag()) {
      Intent intent = new Intent(this, CaptureOneActivity.class);
      intent.putExtra("deviceId", mDeviceId);
      intent.putExtra("qrcode_type", 2);
      startActivity(intent);
    } else {
      Intent intent = new Intent(this, DeviceNotConnectAntennaActivity.class);
      intent.putExtra("deviceId", mDeviceId);
      startActivity(intent);
    }
  }


  /**
   * get gprs device pakage info
   */
  private void get4GDevicePackageInfo() {
    // The data plan lookup is keyed by the SIM card id under iccid; DataPlanCallback receives the
    // reply.
    HashMap<String, String> mapDeviceId = new HashMap<String, String>();
    mapDeviceId.put("iccid", deviceInfo.getSimCardID());

    NetworkManager mDeviceManager = NetworkManager.Companion.get(this);
    mDeviceManager.requestDataPlan(mapDeviceId, new DataPlanCallback(this));
  }

  /**
   * Binds views and listeners and makes the first visibility pass. The shared, owned-online and
   * owned-offline branches each set the same group of rows; the AP mode block then overrides
   * several of them, and the power-saving check hides timed recording last, so this order decides
   * the final state.
   */
  private void initView() {
    groupId = getIntent().getStringExtra("groupId");
    mDeviceId = getIntent().getStringExtra("deviceId");
    apMode = getIntent().getBooleanExtra("ap_mode", false);
    fromLive = getIntent().getBooleanExtra("from_live_video", false);
    lamp_switch = (SwitchCompat) findViewById(R.id.lamp_switch);
    infrared_line = findViewById(R.id.infrared_line);

    lamp_line = findViewById(R.id.lamp_line);

    lamp_switch_rl = (RelativeLayout) findViewById(R.id.lamp_switch_rl);
    infrared_light_tv = (TextView) findViewById(R.id.infrared_light_tv);
    infrared_switch_rl = (RelativeLayout) findViewById(R.id.infrared_switch_rl);

    set_scrollview = (View) findViewById(R.id.third_signaling);
    bitstream_layout = (RelativeLayout) findViewById(R.id.bitstream_layout);
    alarm_notice_line = (ImageView) findViewById(R.id.alarm_notice_line);
    voice_image_rl = (RelativeLayout) findViewById(R.id.voice_image_rl);
    restart_the_camera = (RelativeLayout) findViewById(R.id.restart_the_camera);
    send_layout = (RelativeLayout) findViewById(R.id.send_layout);

    bitstream_tv = (TextView) findViewById(R.id.bitstream_tv);
    device_name_tv = (TextView) findViewById(R.id.device_name_tv);
    device_edit_info = (RelativeLayout) findViewById(R.id.device_edit_info);
    device_owner_rl = (RelativeLayout) findViewById(R.id.device_owner_rl);

    scene_layout = (RelativeLayout) findViewById(R.id.scene_layout);

    restart_the_camera_line = (ImageView) findViewById(R.id.restart_the_camera_line);
    bitstream_layout_line = (ImageView) findViewById(R.id.bitstream_layout_line);

    lamp_switch.setOnCheckedChangeListener(this);
    infrared_switch_rl.setOnClickListener(this);

    bitstream_layout.setOnClickListener(this);
    restart_the_camera.setOnClickListener(this);
    device_edit_info.setOnClickListener(this);
    device_owner_rl.setOnClickListener(this);
    voice_image_rl.setOnClickListener(this);
    send_layout.setOnClickListener(this);
    scene_layout.setOnClickListener(this);
    findViewById(R.id.alarm_settings_layout).setOnClickListener(this);

    findViewById(R.id.timing_record_rl).setOnClickListener(this);

    findViewById(R.id.sd_card_layout).setOnClickListener(this);
    findViewById(R.id.date_setting_layout).setOnClickListener(this);
    online_device_btn = (Button) findViewById(R.id.online_device_btn);
    offline_delete_device_btn = (Button) findViewById(R.id.offline_delete_device_btn);
    exit_share_btn = (Button) findViewById(R.id.exit_share_btn);

    online_device_btn.setOnClickListener(this);
    offline_delete_device_btn.setOnClickListener(this);
    exit_share_btn.setOnClickListener(this);

    update_btn = (Button) findViewById(R.id.update_btn);
    update_btn.setOnClickListener(this);

    add_sensor_rl = (RelativeLayout) findViewById(R.id.add_sensor_rl);
    add_sensor_rl.setOnClickListener(this);

    device_version_tv = (TextView) findViewById(R.id.device_version_tv);
    device_id_tv = (TextView) findViewById(R.id.device_id_tv);
    cloud_pro_expiredate_text = (TextView) findViewById(R.id.cloud_pro_expiredate_text);
    cloud_standard_expiredate_text = (TextView) findViewById(R.id.cloud_standard_expiredate_text);
    cloud_base_expiredate_text = (TextView) findViewById(R.id.cloud_base_expiredate_text);
    cloud_service_buy_btn = (Button) findViewById(R.id.cloud_service_buy_btn);
    cloud_service_extend_btn = (Button) findViewById(R.id.cloud_service_extend_btn);


    gprs_device_btn = findViewById(R.id.gprs_device_btn);
    gprs_device_btn.setOnClickListener(this);

    gprs_device_remaining_flow_layotu = findViewById(R.id.gprs_device_remaining_flow_layotu);
    setting_gprs_device_item = (TextView) findViewById(R.id.setting_gprs_device_item);
    // The label carries a ':%s' value placeholder; removing it leaves only the caption until a
    // value is formatted in, as onCreate does for the card number in SIM mode.
    setting_gprs_device_item.setText(getResources().getString(R.string.remaining_flow).replace(":%s", ""));

    card_number = (TextView) findViewById(R.id.card_number);
    card_number.setText(getResources().getString(R.string.camera_card_num).replace(":%s", ""));

    ((TextView) findViewById(R.id.gprs_device_btn)).setOnClickListener(this);

    cloud_service_buy_btn.setOnClickListener(this);
    cloud_service_extend_btn.setOnClickListener(this);

    device_id_tv.setText(String.format(getString(R.string.setting_device_id_label), mDeviceId));
    device_switch = (SwitchCompat) findViewById(R.id.device_switch);
    device_switch.setOnClickListener(this);

    alarm_notice_rl = (RelativeLayout)findViewById(R.id.alarm_notice_rl);

    alarm_notice_rl.setOnClickListener(this);

    daclist_title_tv = (TextView) findViewById(R.id.daclist_title_tv);

    dacListView = (ListView) findViewById(R.id.dac_list_view);
    dacListAdapter = new DacListAdapter();
    dacListView.setAdapter(dacListAdapter);
    dacListView.setOnItemClickListener(this);

    wifi_info_rl = (RelativeLayout)findViewById(R.id.wifi_info_rl);
    wifi_info_line = (ImageView)findViewById(R.id.wifi_info_line);

    wifi_info_rl.setOnClickListener(this);

    qr_setwifi_rl = (RelativeLayout)findViewById(R.id.qr_setwifi_rl);
    qr_setwifi_rl.setOnClickListener(this);

    expireDateListview = (ExpireDateListview) findViewById(R.id.expire_date_listview);

    if (DeviceManager.getInstance().isSharedDevice(mDeviceId)) { // 分享的设备,可以播放,其它操作都没有
      set_scrollview.setVisibility(View.GONE);
      exit_share_btn.setVisibility(View.VISIBLE);
      device_edit_info.setVisibility(View.GONE);
      update_btn.setVisibility(View.GONE);
      qr_setwifi_rl.setVisibility(View.GONE);
      offline_delete_device_btn.setVisibility(View.GONE);
    } else { // 用户拥有设备
      if (DeviceManager.getInstance().isDeviceOnline(mDeviceId)) { // 我的在线设备
        set_scrollview.setVisibility(View.VISIBLE);
        exit_share_btn.setVisibility(View.GONE);
        device_edit_info.setVisibility(View.VISIBLE);
        update_btn.setVisibility(View.VISIBLE);
        qr_setwifi_rl.setVisibility(View.GONE);
        offline_delete_device_btn.setVisibility(View.GONE);
        device_edit_info.setClickable(true);
      } else { // 我的离线设备
        set_scrollview.setVisibility(View.GONE);
        qr_setwifi_rl.setVisibility(View.VISIBLE);
        offline_delete_device_btn.setVisibility(View.VISIBLE);
        exit_share_btn.setVisibility(View.GONE);
        device_edit_info.setVisibility(View.GONE);
        update_btn.setVisibility(View.GONE);
        device_edit_info.setClickable(false);
      }
    }
    if (apMode) {
      update_btn.setVisibility(View.INVISIBLE);
      online_device_btn.setVisibility(View.GONE);
      qr_setwifi_rl.setVisibility(View.GONE);
      offline_delete_device_btn.setVisibility(View.GONE);
      wifi_info_rl.setVisibility(View.GONE);
      device_owner_rl.setVisibility(View.GONE);
      scene_layout.setVisibility(View.GONE);

      wifi_info_line.setVisibility(View.GONE);
      alarm_notice_line.setVisibility(View.GONE);
      alarm_notice_rl.setVisibility(View.GONE);

    }

    if (DeviceManager.getInstance().isPowerSaving(mDeviceId)) {
      findViewById(R.id.timing_record_rl).setVisibility(View.GONE);
    }
  }


  /**
   * Calls getDeviceInfo again so that deviceConfig and deviceInfo match mDeviceId, then fills the
   * labels and switches. Only the first CameraInfo is read: record stream type 0 shows the HD
   * label and any other value shows the VGA label.
   */
  private void loadDeviceConfig() {
    getDeviceInfo();

    ledOpenFlag = deviceInfo.getLedOpenFlag();

    List<CameraInfo> clist = deviceConfig.getCameraInfoList();

    if (clist != null && clist.size() > 0) {
      cameraInfo = clist.get(0);
      streamType = cameraInfo.getRecordStreamType();
      int txtResId = R.string.streamer_qulity_label_vga;
      if (streamType == 0) {
        txtResId = R.string.streamer_qulity_label_hd;
      }
      bitstream_tv.setText(txtResId);
    }

    DeviceInfo info =
        HMViewer.getInstance().getHmViewerDevice()
            .getDeviceInfo(mDeviceId);

    // A missing DeviceInfo gives an empty name, and the label then uses the default new device
    // name.
    deviceName = info != null ? info.getDeviceName() : "";

    if (StringUtils.isNotEmpty(deviceName)) {
      device_name_tv.setText(String.format(getString(R.string.setting_device_name_label),
          deviceName.trim()));
    } else {
      device_name_tv.setText(String.format(getString(R.string.setting_device_name_label),
          getString(R.string.default_new_device_name)));
    }

    if (deviceInfo != null) {
      device_version_tv.setText(String.format(getString(R.string.setting_device_version_label),
          !TextUtils.isEmpty(deviceInfo.getAppVersion()) ? deviceInfo.getAppVersion() : ""));
    }
    if (deviceInfo != null) {
      osVersion = deviceInfo.getOsVersion();
    }

    if (StringUtils.isOldOsVersion(osVersion)) {
      qr_setwifi_rl.setVisibility(View.GONE);
    }


    if (DeviceManager.getInstance().isIrLedUnscheduled(mDeviceId)) {
      infrared_light_tv.setText(R.string.speed_playback_smart_label);
    } else {
      infrared_light_tv.setText(R.string.close_infrared_ten_label);
    }

    // setChecked here fires onCheckedChanged, which ignores the change because the button is not
    // pressed.
    lamp_switch.setChecked(ledOpenFlag == DACSwitchStatus.OPEN.intValue());

    // LED control type 0 hides the lamp row and its divider; any other type shows them.
    lamp_line.setVisibility(deviceInfo.getLedCtrlType() == 0 ? View.GONE : View.VISIBLE);
    lamp_switch_rl.setVisibility(deviceInfo.getLedCtrlType() == 0 ? View.GONE : View.VISIBLE);
    AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
    // The infrared row and its divider show only when the device supports an IR LED and does not
    // support multiple lights.
    int flag = appDevCfg.isSupportMultiLight() || !appDevCfg.isSupportIRLed()
            ? View.GONE : View.VISIBLE;
    infrared_line.setVisibility(flag);
    infrared_switch_rl.setVisibility(flag);


    // Sensor status is fetched and the list is filled only when isSupportRd is true and the device
    // is not power saving.
    if (!appDevCfg.isSupportRd() || DeviceManager.getInstance().isPowerSaving(mDeviceId)) {
      add_sensor_rl.setVisibility(View.GONE);
    } else {
      add_sensor_rl.setVisibility(View.VISIBLE);
      getAllDACStatus();
      refreshDacListView();
    }

    refreshDeviceSwitch();
    refreshChargeView();


  }

  private void getAllDACStatus() {
    // The status callback is registered before the request is sent, so a handler is in place when
    // the reply comes.
    HMViewer.getInstance().setDacStatusCallback(new DacStatusHandler(this));
    getStatusReqId = HMViewer.getInstance().getHmViewerCmd()
        .getDACStatusList(mDeviceId);
  }

  /**
   * Returns the status of the first entry that matches both id and type. With no match, or an
   * empty or null list, it returns DACStatusType.UNAVAILABLE, which onItemClick passes on to the
   * edit screen.
   */
  private int getStatusByIdType(long deviceId, int deviceType) {
    if (dacStatusList != null && dacStatusList.size() > 0) {
      for (DacStatus dacStatus : dacStatusList) {
        if (dacStatus.getDacId() == deviceId && dacStatus.getDacType() == deviceType) {
          return dacStatus.getStatus();
        }
      }
    }
    return DACStatusType.UNAVAILABLE.intValue();
  }

  /**
   * Confirms removal of the device: the positive button goes to DeleteConfirmListener, and the
   * neutral button dismisses through a listener that holds the builder.
   */
  private void openDeleteDialog(int title, String content, int bn) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title);
    builder.setMessage(content);
    builder.setPositiveButton(bn, new DeleteConfirmListener(this));
    builder.setNeutralButton(R.string.cancel_btn, new DeviceSettingDismissDialogListener(this, builder));
    builder.show();
  }

  /**
   * Confirms leaving a shared device: the positive button goes to DeviceSettingClickListener, and
   * the neutral button goes to a dismiss listener that holds the builder.
   */
  private void openExitShareDialog(int title, String content, int bn) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title);
    builder.setMessage(content);
    builder.setPositiveButton(bn, new DeviceSettingClickListener(this));
    builder.setNeutralButton(R.string.cancel_btn, new DeviceSettingDismissListener(this, builder));
    builder.show();
  }

  /**
   * Takes the cached config for the current mDeviceId and its DeviceInfo; the code that follows
   * dereferences both without a null check.
   */
  private void getDeviceInfo() {
    hmViewerUser = HMViewer.getInstance().getHmViewerUser();
    deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
    deviceInfo = deviceConfig.getDeviceInfo();
  }

  /**
   * Shows the progress dialog first; ResetCallback receives the result of the reboot request.
   */
  private void rebootDevice() {
    progressDialogs();
    RebootDeviceRequest request = new RebootDeviceRequest(this, mDeviceId);
    request.request(new ResetCallback(this));
  }

  /**
   * Asks before rebooting; only the positive button calls rebootDevice.
   */
  private void showResetCameraDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(R.string.restart_the_device);
    builder.setPositiveButton(R.string.ok_btn, (dialogInterface, i) -> {
      builder.create().dismiss();
      rebootDevice();
    });
    builder.setNeutralButton(R.string.cancel_btn, (dialogInterface, i) ->
        builder.create().dismiss());
    builder.show();
  }

  /**
   * Builds the target folder as <sdCardPath>/log/<deviceId> and creates it when missing; for
   * sdCardPath /storage/Care and id D1 that is /storage/Care/log/D1. ZipLogCallback receives the
   * base path, not this folder.
   */
  private void startCollectLogFile(String sdCardPath) {
    String zipLogPath = sdCardPath + "/log/" + mDeviceId;
    File zipLogDir = new File(zipLogPath);
    if (!zipLogDir.exists()) {
      zipLogDir.mkdirs();
    }
    new CollectLogFileRequest(this, mDeviceId, zipLogDir.getAbsolutePath())
        .request(new ZipLogCallback(this, sdCardPath));
  }

  /**
   * Zips logs on a separate thread; if starting the thread throws, the progress dialog opened by
   * onClick is dismissed and the error is logged.
   */
  public void startZipThread(LogExporter logExporter) {
    try {
      new ZipLogThread(this, logExporter).start();
    } catch (Exception e) {
      dismissDialog();
      e.printStackTrace();
      HmLog.e(TAG, e.toString());
    }
  }


  /**
   * Loads the pair list stored under this device id, blanks the device id in each entry and writes
   * the list back under the same key; an empty list returns without writing anything.
   */
  final void removePairDevice() {
    PreferenceStore ps = PreferenceStore.getInstance(DeviceSettingActivity.this, "sp_pair_info");
    List<PairInfo> pairList = ps.getList(mDeviceId, PairInfo.class);//配对设备
    if(pairList.size()== 0) {
      return;
    }
    for(PairInfo info:pairList){
      info.setDeviceId("");
    }
    PreferenceStore ps2 = PreferenceStore.getInstance(DeviceSettingActivity.this, "sp_pair_info");//配对设备
    ps2.putList(mDeviceId, pairList);
  }

  /**
   * Updates DeviceManager, the open flag of the in-memory deviceInfo and the cached config, then
   * shows the matching toast; the progress dialog opens and closes within this one call.
   */
  final void changeDeviceOpenFlag(boolean checked) {
    progressDialogs();
    DeviceManager.getInstance().setOpenFlag(mDeviceId,checked);
    Log.i(TAG, "onClick: setDeviceOpenFlag checked:" + checked);

    if (checked) {
      deviceInfo.setOpenFlag(DACSwitchStatus.OPEN.intValue());
      showToast(R.string.open_device_show_tips);
    } else {
      deviceInfo.setOpenFlag(DACSwitchStatus.CLOSE.intValue());
      showToast(R.string.close_device_show_tips);
    }

    DeviceConfigCache.getInstance().putDeviceConfig(mDeviceId, deviceConfig);
    dismissDialog();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    intent = new Intent();
    intent.putExtra("groupId", groupId);
    intent.putExtra("deviceId", mDeviceId);
    if (id == R.id.exit_share_btn) {
      openExitShareDialog(R.string.share_cancel_authorize_title,
          getString(R.string.share_cancel_authorize_tips),
          R.string.share_exit_authorize_btn);
    } else if (id == R.id.online_device_btn || id == R.id.offline_delete_device_btn) {
      EventTracker.trackSettingInfo(this,"删除摄像机");
      // When a valid cloud package or a valid time cache exists, the dialog warns about the
      // purchased cloud service instead of showing the plain server-removal text; both dialogs use
      // the same confirm listener.
      if (ChargeHelper.getInstance().hasEffectivePackage(mDeviceId)
          || ChargeHelper.getInstance().isTimeCacheValid(this, mDeviceId)) {
        openDeleteDialog(R.string.warnning_be_sure_to_del_device,
            getString(R.string.not_del_camera_when_purchase_cloud_tips), R.string.remove_btn);
      } else {
        openDeleteDialog(R.string.warnning_be_sure_to_del_device,
            getString(R.string.warnning_prompt_delete_server), R.string.remove_btn);
      }

    } else if (id == R.id.device_switch) {
      progressDialogs();
      // The device is woken and awaited before CameraSwitchCallback handles the switch with the
      // clicked view; the progress dialog covers the wait.
      RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new CameraSwitchCallback(this, v));
    } else if (id == R.id.update_btn) { // 点击升级按钮
      backToFinish = false;
      Intent itUpdate = new Intent(this, CheckVersionActivity.class);
      itUpdate.putExtra("deviceId", mDeviceId);
      startActivity(itUpdate);
    } else if (id == R.id.restart_the_camera) {
      EventTracker.trackSettingInfo(this,"重启摄像机");
      showResetCameraDialog();
    } else if (id == R.id.device_edit_info) { // 编辑设备信息
      EventTracker.trackSettingInfo(this,"编辑");
      intent.setClass(this, EditDeviceNameActivity.class);
      intent.putExtra("device_name", deviceName);
      // Request codes 1, 3, 4, 5 and 6 have no case in onActivityResult, so results from those
      // screens are not acted on here.
      this.startActivityForResult(intent, 1);
    } else if (id == R.id.timing_record_rl) {
      EventTracker.trackSettingInfo(this,"定时录制");
      intent.setClass(this, TimeRecordSettingActivity.class);
      intent.putExtra("cameraId", 0);
      this.startActivityForResult(intent, 6);
    } else if (id == R.id.bitstream_layout) {// 码流设置
      EventTracker.trackSettingInfo(this,"录像码流选择");
      Intent itBitStream = new Intent(this, BitstreamSettingActivity.class);
      itBitStream.putExtra("bitstream_setting", streamType);
      itBitStream.putExtra("deviceId", mDeviceId);
      itBitStream.putExtra("cameraId", 0);
      // For 8013, onActivityResult reads the returned stream type and updates the label.
      startActivityForResult(itBitStream, 8013);
    } else if (id == R.id.send_layout) {// 发送日志
      EventTracker.trackSettingInfo(this,"发送日志");
      try {
        // Offline device: when the OS version supports logs, the device is told to upload its own
        // log with the getDesc text, and the app logs are zipped locally in every case. Online
        // device: supported versions collect the device log into local storage; other versions
        // fall back to the local zip. Any exception closes the progress dialog and shows the
        // no-email-client toast.
        progressDialogs();
        String sdCardPath = SystemUtils.getStoragePath(this, "Care");
        if (!DeviceManager.getInstance().isDeviceOnline(mDeviceId)) {
          if (StringUtils.isLogSupportedVersion(osVersion)) {
            //要求IPC发送日志
            hmViewerUser.notifyPeerDeviceUploadLogFile(mDeviceId, getDesc());
          }
          //APP写UI层日志
          startZipThread(LogExporter.getInstance(this, sdCardPath));
        } else { // the device online
          if (StringUtils.isLogSupportedVersion(osVersion)) {
            //要求IPC发送日志
            startCollectLogFile(sdCardPath);
          } else {
            //APP写UI层日志
            startZipThread(LogExporter.getInstance(this, sdCardPath));
          }
        }
      } catch (Exception e) {
        dismissDialog();
        showToast(R.string.no_email_client_msg);
      }
    } else if (id == R.id.alarm_settings_layout) {// 报警设置
      EventTracker.trackSettingInfo(this,"报警设置");
      intent.putExtra("iCam", 0);
      intent.setClass(this, AlarmSettingActivity.class);
      startActivityForResult(intent, 5);
    } else if (id == R.id.infrared_switch_rl) {
      EventTracker.trackSettingInfo(this,"夜视红外灯");
      Intent toIntentInfrared = new Intent(DeviceSettingActivity.this, InfraredLightModeSetting.class);
      toIntentInfrared.putExtra("deviceId",mDeviceId);
      startActivityForResult(toIntentInfrared, 8031);
    } else if (id == R.id.scene_layout) {
      EventTracker.trackSettingInfo(this,"编辑情景模式");
      intent.putExtra("deviceId", mDeviceId);
      intent.setClass(this, SceneModeSettingActivity.class);
      startActivityForResult(intent, 8021);
    } else if (id == R.id.wifi_info_rl) {
      EventTracker.trackSettingInfo(this,"网络设置");
      // 网络设置
      if (StringUtils.isOldOsVersion(osVersion)) {
        intent.setClass(this, NetWorkInfoOldActivity_.class);
      } else {
        intent.setClass(this, NetWorkInfoActivity_.class);
      }
      startActivity(intent);
    } else if (id == R.id.sd_card_layout) {
      EventTracker.trackSettingInfo(this,"存储卡");
      // 存储卡
      intent.setClass(this, DeviceSDSettingActivity.class);
      startActivityForResult(intent, 3);
    } else if (id == R.id.date_setting_layout) {
      EventTracker.trackSettingInfo(this,"日期与时间");
      // 日期与时间
      intent.setClass(this, TimeZoneSettingActivity.class);
      startActivityForResult(intent, 4);
    } else if (id == R.id.add_sensor_rl) {
      EventTracker.trackSettingInfo(this,"添加外接配件");
      applyCameraPermission();
    } else if (id == R.id.cloud_service_buy_btn || id == R.id.cloud_service_extend_btn) {
      EventTracker.trackSettingInfo(this,"我的云服务");
      // AP mode blocks cloud purchase with a toast; otherwise 8010 makes onActivityResult refresh
      // the buy and extend buttons.
      if(apMode){
        showToast(R.string.ap_mode_not_support_purchase_cloud_tips);
      }else {
        Intent cloudIntent = new Intent(this,CloudBuyActivity_.class);
        cloudIntent.putExtra("deviceId", mDeviceId);
        cloudIntent.putExtra("source_page",fromLive?"视频右上角设置菜单":"外置设置菜单");
        startActivityForResult(cloudIntent, 8010);
      }
    } else if (id == R.id.alarm_notice_rl){
      EventTracker.trackSettingInfo(this,"报警通知");
      backToFinish = false;
      Intent noticeIntent = new Intent(this,AlarmNoticeActivity.class);
      noticeIntent.putExtra("deviceId",mDeviceId);
      startActivity(noticeIntent);

    } else if (id == R.id.voice_image_rl) {
      EventTracker.trackSettingInfo(this,"声音及图像");
      intent.putExtra("cameraId", 0);
      if (DeviceManager.getInstance().isPowerSaving(mDeviceId)) {
        intent.setClass(this, DeviceConfigSettingSaveEnergyActivity_.class);
      } else {
        intent.setClass(this, DeviceConfigSettingActivity_.class);
      }
      startActivity(intent);
    } else if (id == R.id.qr_setwifi_rl) {
      Intent qrIntent = new Intent(this, QRAddMainActivity.class);
      qrIntent.putExtra("qr_setwifi", true);
      qrIntent.putExtra("deviceId",mDeviceId);
      qrIntent.putExtra("device_type", "wifi_device");
      startActivity(qrIntent);
    } else if (id == R.id.device_owner_rl) {
      EventTracker.trackSettingInfo(this,"属主转移");
      Intent ownerIntent = new Intent(this,DeviceOwnerActivity.class);
      // Copies every extra from this screen's launching intent to the owner transfer screen.
      ownerIntent.putExtras(getIntent());
      startActivity(ownerIntent);
    } else if (id == R.id.gprs_device_btn) {
      Intent rechargeIntent = new Intent(this, GPRSWebViewActivity.class);
      rechargeIntent.putExtra("title", getResources().getString(R.string.camera_data_recharge));
      rechargeIntent.putExtra("phone_number", mCardID);
      String url = " ";
      // The URL depends on whether requestCode equals the data plan success code; until it does,
      // the noSupport page is used. The placeholders are filled by position: language, deviceName,
      // SIM card id.
      if (NetworkManager.Companion.getSuccessCode().equals(requestCode)) {
        url = String.format("http://webserver.example/4G/charge/?language=%1$s&deviceName=%2$s&phoneNo=%3$s",
            HMUtil.getCurLanguage(), deviceName, deviceInfo.getSimCardID());
      } else {
        url = String.format("http://webserver.example/4G/charge/noSupport.html?language=%1$s", HMUtil.getCurLanguage());
      }
      rechargeIntent.putExtra("web_url", url);
      startActivity(rechargeIntent);
    }
  }

  /**
   * Uploads the given file with the getDesc text; no callback is passed, so the result is not
   * observed here.
   */
  final void sendLogToCloud(String localfile){
    new UploadFileToCloudRequest(this, localfile, getDesc()).request(null);
  }

  /**
   * Builds a semicolon-separated key:value text, such as
   * from:<app>;phoneBrand:<maker>;...;deviceVersion:<version>. It reads deviceInfo, so deviceInfo
   * must not be null when this is called.
   */
  private String getDesc() {
    PreferenceStore ps = PreferenceStore.getInstance(this);
    String account =  ps.getString("useraccount");
    String phoneSystemVersion = DeviceUtils.getSDKVersionName();
    String phoneType =  DeviceUtils.getModel();
    String phoneBrand = DeviceUtils.getManufacturer();
    return "from:" + getString(R.string.app_name) + ";phoneBrand:"
        + phoneBrand + ";phoneType:" + phoneType
        + ";phoneSystemVersion:" + phoneSystemVersion
        + ";ipAddr:" + NetworkUtil.getIpAddress(this)
        + ";accountName:" + account
        + ";deviceID:" + mDeviceId
        + ";deviceVersion:" + deviceInfo.getAppVersion();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 8013:
          streamType = data.getIntExtra("bitstream_setting", 1);
          int txtResId = R.string.streamer_qulity_label_vga;
          if (streamType == 0) {
            txtResId = R.string.streamer_qulity_label_hd;
          }
          bitstream_tv.setText(txtResId);
          break;
        case 8010:
          refreshChargeView();
          break;
        case 8014:
          refreshDacListView();
          break;
        case 8021:
          refreshDeviceSwitch();
          break;
        case 8031:
          if(DeviceManager.getInstance().isIrLedUnscheduled(mDeviceId)){
            infrared_light_tv.setText(R.string.speed_playback_smart_label);
          }else{
            infrared_light_tv.setText(R.string.switch_off_label);
          }
          break;
      }
    }
  }


  /**
   * Shows extend when a valid package exists and buy otherwise. A null or empty package list
   * returns early, so the expiry list keeps whatever data it had last.
   */
  private void refreshChargeView() {
    if (ChargeHelper.getInstance().hasEffectivePackage(mDeviceId)) {
      cloud_service_buy_btn.setVisibility(View.GONE);
      cloud_service_extend_btn.setVisibility(View.VISIBLE);
    } else {
      cloud_service_buy_btn.setVisibility(View.VISIBLE);
      cloud_service_extend_btn.setVisibility(View.GONE);
    }

    List<ChargePackageInfo> li = deviceConfig.getChargePackageInfoList();

    if(li == null || li.size() == 0){
      return;
    }

    expireDateListview.setData(li);
  }

  /**
   * Reloads the config from the cache, copies its DAC list and removes MOTION, HUMAN_DETECT and
   * INNER_DOORBELL entries; for a list of PIR, MOTION and DOORBELL, two rows remain. When nothing
   * remains, or the cached list is null or empty, the list and its title are hidden and the
   * adapter is not notified.
   */
  private void refreshDacListView() {
    deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
    List<DacInfo> dlist = deviceConfig.getDacInfoList();
    if (dlist != null && dlist.size() != 0) {
      dacInfoList.clear();
      dacInfoList.addAll(dlist);
      for (Iterator<DacInfo> iterator = dacInfoList.iterator(); iterator.hasNext(); ) {
        DacInfo dacInfo = iterator.next();
        if (dacInfo.getDacType() == DACDevice.MOTION.intValue()
            || dacInfo.getDacType() == DACDevice.HUMAN_DETECT.intValue()
            || dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
          iterator.remove();
        }
      }

      if (dacInfoList.size() == 0) {
        dacListView.setVisibility(View.GONE);
        daclist_title_tv.setVisibility(View.GONE);
      } else {
        dacListView.setVisibility(View.VISIBLE);
        daclist_title_tv.setVisibility(View.VISIBLE);
        dacListAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged, so it works on the updated adapter contents.
        setListViewHeightBasedOnChildren(dacListView);
      }
    } else {
      dacListView.setVisibility(View.GONE);
      daclist_title_tv.setVisibility(View.GONE);
    }
  }


  /**
   * Reloads the config and deviceInfo; the switch is checked only when the open flag equals OPEN,
   * and a null deviceInfo leaves it unchecked.
   */
  private void refreshDeviceSwitch() {
    deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
    deviceInfo = deviceConfig.getDeviceInfo();
    if(deviceInfo != null) {
      int openFlag = deviceInfo.getOpenFlag();
      device_switch.setChecked(openFlag == DACSwitchStatus.OPEN.intValue() ? true : false);
    }else{
      device_switch.setChecked(false);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    buttonView.getId();
    if (!buttonView.isPressed()) {
      return;
    }
    ledOpenFlag = DACSwitchStatus.CLOSE.intValue();
    if (isChecked) {
      ledOpenFlag = DACSwitchStatus.OPEN.intValue();
    }
    deviceInfo.setLedOpenFlag(ledOpenFlag);
    HMViewer.getInstance().getHmViewerDevice()
        .setDeviceLedBoolOpen(mDeviceId, ledOpenFlag);
    lamp_switch.setChecked(ledOpenFlag == DACSwitchStatus.OPEN.intValue());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleEventOnMainThread(StatusHolder status) {
    switch (status.getStatus()) {
      case 1053:
        if (backToFinish) {
          backToMainActivity();
          finish();
        }
        break;
      case 1020:
        deviceName = status.getValue().toString();
        device_name_tv.setText(String.format(getString(R.string.setting_device_name_label),
            deviceName.trim()));
        break;
      case 1011:
      case 1008:
        refreshDacListView();
        break;
      case 1035:
        deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
        if (deviceConfig != null && deviceConfig.getDeviceInfo() != null) {
          deviceInfo = deviceConfig.getDeviceInfo();
          device_version_tv.setText(String.format(
              getString(R.string.setting_device_version_label), deviceInfo.getAppVersion()));
        }
        break;
      case 1059:
        checkDeviceVersion();
        break;
    }
  }

  /**
   * Returns early when the device is offline, when no notice exists, or when the notice belongs to
   * another device; the id check is skipped if mDeviceId is empty. A notice flag of 1 opens the
   * dialog every time. Otherwise the dialog opens only when needsUpgrade agrees, at most once per
   * device per calendar day, tracked in a preference map from device id to yyyy-MM-dd date.
   */
  private void checkDeviceVersion() {
    int stats = DeviceManager.getInstance().getPresenceState(mDeviceId);
    if (stats == DevicePresenceState.OFFLINE.intValue()) {
      return;
    }

    DeviceVersionNotice versionNotice = AnnounceManager.getInstance().getDeviceVersion();
    if (versionNotice == null) {
      return;
    }
    if (!TextUtils.isEmpty(mDeviceId)) {
      if (!mDeviceId.equals(versionNotice.getDeviceId())) {
        return;
      }
    }

    boolean showUpdate = versionNotice.getFlag() == 1;
    if (showUpdate) {
      openDeviceUpdateDialog(mDeviceId, true);
    } else {
      PreferenceStore ps = PreferenceStore.getInstance(this);
      HashMap<String, String> mapId = ps.getMap("show_device_update_time", String.class);
      String lastShowTime = "";
      if (mapId != null && mapId.containsKey(mDeviceId)) {
        lastShowTime = mapId.get(mDeviceId);
      }
      String showTime = DateUtils.formatNow("yyyy-MM-dd");
      // A matching date string means the prompt was already shown today.
      if (showTime.equals(lastShowTime)) {
        return;
      }

      String strVersion = versionNotice.getVersion();
      if (StringUtils.needsUpgrade(mDeviceId, strVersion)) {
        // A missing map is created so the date is always saved and the dialog appears at most
        // once a day.
        if (mapId == null) {
          mapId = new HashMap<String, String>();
        }
        mapId.put(mDeviceId, showTime);
        ps.putMap("show_device_update_time", mapId);
        openDeviceUpdateDialog(mDeviceId, false);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    dismissDialog();
    deviceConfig = null;
    if (DeviceManager.getInstance().isPowerSaving(mDeviceId)) {
      new SetWaitSleepTimeRequest(this, mDeviceId, 15).request(null);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    DacInfo dacInfo = dacInfoList.get(pos);
    Intent intent = new Intent(this, EditDACActivity.class);
    intent.putExtra("deviceId", mDeviceId);
    intent.putExtra("dac_id", dacInfo.getDacId());
    intent.putExtra("dac_type", dacInfo.getDacType());
    intent.putExtra("dac_open_flag", dacInfo.getDacSetting().getOpenFlag());
    intent.putExtra("alarm_flag", dacInfo.getDacSetting().getAlarmFlag());
    intent.putExtra("dac_name", dacInfo.getDacName());
    intent.putExtra("dac_power_level", dacInfo.getPowerLevel());
    intent.putExtra("dac_status",getStatusByIdType(dacInfo.getDacId(),dacInfo.getDacType()));
    intent.putExtra("dac_extend_prop",dacInfo.getExternProp());
    intent.putExtra("dac_enable",dacInfo.isEnableFlag());
    this.startActivityForResult(intent, 8014);
  }

  /**
   * Keeps a row's three views in the row tag, so recycled rows skip the findViewById lookups.
   */
  class DacViewHolder {
    ImageView sensorIcon;
    TextView nameText;
    TextView typeText;
  }

  /**
   * Reads dacInfoList directly, so any change to that list must be followed by
   * notifyDataSetChanged, as refreshDacListView does.
   */
  private class DacListAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      return dacInfoList.size();
    }

    @Override
    public Object getItem(int position) {

      return dacInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {

      // The position doubles as the item id; ids are not stable across list changes.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      DacViewHolder holder;
      if (convertView == null) {
        convertView =
            LayoutInflater.from(DeviceSettingActivity.this).inflate(
                R.layout.settting_sensor_list_item, null);
        holder = new DacViewHolder();
        holder.sensorIcon = (ImageView) convertView.findViewById(R.id.sensor_type_iv);
        holder.nameText = (TextView) convertView.findViewById(R.id.sensor_name_tv);

        holder.typeText = (TextView) convertView.findViewById(R.id.sensor_type_tv);

        convertView.setTag(holder);
      } else {
        holder = (DacViewHolder) convertView.getTag();
      }
      DacInfo dacInfo = dacInfoList.get(position);
      int dacType = dacInfo.getDacType();
      if (dacType == DACDevice.PIR.intValue()) {
        holder.sensorIcon.setImageResource(R.drawable.body_sensor);
        holder.nameText.setText(dacInfo.getDacName());
        holder.typeText.setText(getResources().getString(R.string.setting_body_sensor_label));
      } else if (dacType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
        holder.sensorIcon.setImageResource(R.drawable.smoke_sensor);
        holder.nameText.setText(dacInfo.getDacName());
        holder.typeText.setText(getResources().getString(R.string.setting_smoke_sensor_label));
      } else if (dacType == DACDevice.DOOR_SWITCH.intValue()) {
        holder.sensorIcon.setImageResource(R.drawable.gate_sensor);
        holder.nameText.setText(dacInfo.getDacName());
        holder.typeText.setText(getResources().getString(R.string.setting_gate_sensor_label));
      } else if (dacType == DACDevice.GAS_SENSOR.intValue()) {
        holder.sensorIcon.setImageResource(R.drawable.gas_sensor);
        holder.nameText.setText(dacInfo.getDacName());
        holder.typeText.setText(getResources().getString(R.string.setting_gas_sensor_label));
      } else if (dacType == DACDevice.DOORBELL.intValue()) {
        holder.sensorIcon.setImageResource(R.drawable.doorbell_small);
        holder.nameText.setText(dacInfo.getDacName());
        holder.typeText.setText(R.string.doorbell_label);
      } else if (dacType == DACDevice.JACK.intValue()) {
        // JACK rows parse the extend-prop JSON to get the outlet type. A null parse keeps the BASE
        // type, and any type other than LIGHT or FAN shows the base icon and label.
        holder.nameText.setText(dacInfo.getDacName());
        int deviceType = OutLetType.BASE.intValue();
        String externProp = dacInfo.getExternProp();
        DACExtendProp dacExtendProp = JsonSerializer
            .fromJson(externProp, DACExtendProp.class);
        if (dacExtendProp != null) {
          deviceType = dacExtendProp.getType();
        }
        if (deviceType == OutLetType.LIGHT.intValue()) {
          holder.sensorIcon.setImageResource(R.drawable.outlet_type_2_small);
          holder.typeText.setText(getResources().getString(R.string.outlet_light_type_label));
        } else if (deviceType == OutLetType.FAN.intValue()) {
          holder.sensorIcon.setImageResource(R.drawable.outlet_type_3_small);
          holder.typeText.setText(getResources().getString(R.string.outlet_fan_type_label));
        } else {
          holder.sensorIcon.setImageResource(R.drawable.outlet_type_1_small);
          holder.typeText.setText(getResources().getString(R.string.outlet_base_type_label));
        }
      }
      return convertView;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Ends the page timing that onResume starts under the same page name.
    EventTracker.onPageEnd("设置");//统计页面
    EventTracker.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    EventTracker.onPageStart("设置");
    EventTracker.onResume(this);

    // Reloads the config each time the screen comes back to the front, so sensors changed on
    // sub-screens appear in the list.
    deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
    deviceInfo = deviceConfig.getDeviceInfo();
    refreshDacListView();
    backToFinish = false;
  }


}
