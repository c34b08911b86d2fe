/*
 * Connects to a camera through its own Wi-Fi hotspot and then shows a control page for that
 * camera. initData reads the chosen ScanResult from the intent and calls connectAP, which retries
 * joining the hotspot on a main-thread handler and then starts a one-second interval check.
 * startConnectDevice polls every two seconds with a Timer and looks up the device id from the
 * gateway IP. When the device reports CANUSE, found either in startConnectDevice or through the
 * onDeviceStateEvent bus callback, connectDeviceSuccess stops the timer, enables video watching,
 * requests the time zone and refreshes the views. userCancel and onDestroy both stop the interval
 * check, the timer and the device link, and userCancel also drops the hotspot network.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.annotation.Marker;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.wifi.ApWifiHelper;
import com.torrelia.care.viewer.add.ap.ApAddSelectWiFiActivity;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.LiveVideoActivity_;
import com.torrelia.care.viewer.request.GetTimezoneRequest;
import com.torrelia.care.viewer.request.SwitchSceneRequest;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class ApDirectDeviceActivity extends BaseActivity {

	/**
	 * Set from the gateway IP through getDeviceIdFromIp and null until a lookup succeeds; device
	 * actions and event matching depend on it.
	 */
	String mDeviceId;

	/**
	 * Set only by onDeviceStateEvent's lookup and passed on to the settings and timeline screens.
	 */
	private String mGroupId;

	private int timeZone;

	/**
	 * The hotspot picked on the previous screen, read from the "selected_ap" extra; connectHotpot,
	 * disConnectWiFi and the route-configuration screen all use it.
	 */
	ScanResult mScanResult;

	private WifiManager wifiManager;

	HMViewer hmViewer;

	TextView current_wifi_tv;

	TextView device_name_tv;

	private Button config_setting_wifi_btn;

	private Button disconnect_ap_btn;

	ImageView device_status_iv;

	ImageView device_screenshot;

	/**
	 * Gateway address of the hotspot; it is the key for the device-id lookups and for both
	 * disconnectDeviceByAP calls.
	 */
	String mGateIp;

    private ImageView mode_set_img;

	private ImageView alarm_message_img;

	private ImageView cloud_video_img;

	private ImageView history_video_img;

	private ImageView setting_menu_img;

	private TextView mode_tv;

	private TextView red_icon;

	private LinearLayout watch_video_rl;

	/**
	 * Number of hotspot join attempts so far; connectAP increments it before the check, so it runs
	 * from 1 to 10.
	 */
	private int count;

	/**
	 * Set to true only in connectDeviceSuccess; until then the watch-video tile shows a failure
	 * toast instead of opening live video.
	 */
	private boolean canWatch;

	/**
	 * Bound to the main looper, so the retries that connectAP posts run on the UI thread;
	 * onDestroy removes any that are still pending.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Runs timerTask every two seconds once startConnectDevice schedules it; it is cancelled on
	 * success, user cancel or destroy.
	 */
	private Timer timer = new Timer();

	TimerTask timerTask = new ConnectDeviceByApTask(this);

	/**
	 * Handle for the one-second connection check that connectAP starts; disposed in userCancel and
	 * onDestroy so it stops once the page closes.
	 */
	Disposable curWifiDispos;


	/**
	 * Cancelling the timer first stops further polling before the dialog closes and watching is
	 * allowed. The name is read from the cached config, so the config for mDeviceId must already
	 * be loaded. The time-zone callback gets both this activity and the request.
	 */
	private void connectDeviceSuccess() {
		timer.cancel();
		dismissDialog();
		canWatch = true;
		deviceName = DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId).getDeviceInfo().getDeviceName();
		final GetTimezoneRequest getTimezoneRequest = new GetTimezoneRequest(this, mDeviceId);
		getTimezoneRequest.request(new TimeSyncCheckCallback(this, getTimezoneRequest));
		refreshView();
	}

	/**
	 * Set on connect success and by rename events; passed to the timeline screen.
	 */
	String deviceName;
    /**
     * Each call makes one attempt and does nothing if wifiManager is null. The else branch runs
     * both after a success and after the tenth failure: if attempts 1 to 10 all fail, the tenth
     * reaches count == 10 and starts the one-second check anyway.
     */
    void connectAP() {
        if (wifiManager != null) {
            count++;
            boolean result = connectHotpot();
            HmLog.i(TAG, "connectHotpot result:" + result + ",count:" + count);
            // Retry joining the hotspot once a second, at most 10 attempts
            if (!result && count < 10) {
                handler.postDelayed(new ConnectApRunnable(this), 1 * 1000);
            }
            else {
                curWifiDispos = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers
                    .mainThread()).subscribe(new ApConnectCheckConsumer(this));
            }
        }
    }

    /**
     * The join route depends on whether Android already holds a saved configuration for the
     * scanned network. A new network is added with a null password and the system's open-network
     * limit, which defaults to 10 if the setting is absent. A saved network is reused.
     */
    private boolean connectHotpot() {
        boolean result = false;
        String NetworkType = ApWifiHelper.WifiSecurityUtil.getSecurity(mScanResult);
        WifiConfiguration config = ApWifiHelper.getWifiConfiguration(wifiManager, mScanResult, NetworkType);
        if (config == null) {
            int disabledThreshold = Settings.Secure.getInt(getContentResolver(), Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 10);
            result = ApWifiHelper.connectToNewNetwork(ApDirectDeviceActivity.this, wifiManager, mScanResult, null, disabledThreshold);
            HmLog.i(TAG, "connectToNewNetwork result:" + result);
        }
        else {
            result = ApWifiHelper.connectToConfiguredNetwork(ApDirectDeviceActivity.this, wifiManager, config, true);
            HmLog.i(TAG, "connectToConfiguredNetwork config:" + config + ",result:" + result);
        }
        return result;
    }

	/**
	 * Android stores configured SSIDs wrapped in double quotes, while ScanResult.SSID is bare, so
	 * the quotes are stripped before comparing: "\"Cam01\"" becomes "Cam01". Only the first match
	 * is disabled, and the disconnect is skipped when no networks are configured.
	 */
	private void disConnectWiFi() {
		if (wifiManager == null || mScanResult == null) {
			return;
		}
		List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
		if (list != null && list.size() > 0) {
			for (WifiConfiguration i : list) {
				String ssid = i.SSID;
				ssid = ssid.replace("\"", "");
				if (ssid.equals(mScanResult.SSID)) {
					wifiManager.disableNetwork(i.networkId);
					break;
				}
			}
			wifiManager.disconnect();
		}
	}

	private void initData() {
		// The progress dialog shown here stays up until connectDeviceSuccess dismisses it.
		progressDialogs(true);
		hmViewer = HMViewer.getInstance();
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mScanResult = getIntent().getParcelableExtra("selected_ap");
		connectAP();
	}

	private void initView() {
		// Each click target here registers this activity as its listener, so every click lands in
		// onClick.
		device_name_tv = (TextView) findViewById(R.id.device_name_tv);
		current_wifi_tv = (TextView) findViewById(R.id.current_wifi_tv);
        watch_video_rl = (LinearLayout) findViewById(R.id.watch_video_rl);
        watch_video_rl.setOnClickListener(this);
        
        disconnect_ap_btn = (Button) findViewById(R.id.disconnect_ap_btn);
        config_setting_wifi_btn = (Button) findViewById(R.id.config_setting_wifi_btn);
        disconnect_ap_btn.setOnClickListener(this);
        config_setting_wifi_btn.setOnClickListener(this);

		device_status_iv = (ImageView) findViewById(R.id.device_status_iv);
		device_screenshot = (ImageView) findViewById(R.id.device_screenshot);
        mode_set_img = (ImageView) findViewById(R.id.mode_set_img);
		alarm_message_img = (ImageView) findViewById(R.id.alarm_message_img);
		cloud_video_img = (ImageView) findViewById(R.id.cloud_video_img);
		history_video_img = (ImageView) findViewById(R.id.history_video_img);
		setting_menu_img = (ImageView) findViewById(R.id.setting_menu_img);
        mode_set_img.setOnClickListener(this);
        alarm_message_img.setOnClickListener(this);
        cloud_video_img.setOnClickListener(this);
        history_video_img.setOnClickListener(this);
        setting_menu_img.setOnClickListener(this);
        
		mode_tv = (TextView) findViewById(R.id.mode_tv);
		red_icon = (TextView) findViewById(R.id.red_icon);
	}

	@Override
	public void onBackPressed() {
		// super runs first, and then userCancel tears down the connection and finishes the page.
		super.onBackPressed();
		userCancel();
	}

	private void openSceneDialog(final String deviceId) {
		// The dialog cannot be cancelled from outside; the neutral button closes it, and the
		// positive button passes deviceId to a listener that opens scene mode.
		AlertDialog.Builder dialog = new AlertDialog.Builder(ApDirectDeviceActivity.this);
		dialog.setTitle(R.string.alert_title);
		dialog.setMessage(R.string.devicelist_mode_not_open_tips);
		dialog.setCancelable(false);
		dialog.setNeutralButton(R.string.cancel_btn, new DismissDialogClickListenerDevice(this, dialog));
		dialog.setPositiveButton(R.string.ok_btn, new OpenSceneModeClickListener(this, dialog, deviceId));
		
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The mode and cloud-video icons only show a toast saying the feature is not supported in
		// AP mode; the other screens are started with "ap_mode" set to true.
		switch (v.getId()) {
		case R.id.mode_set_img:
			showToast(R.string.ap_mode_not_support_tips);
			break;
		case R.id.setting_menu_img:
			Intent settingIntent = new Intent(this, DeviceSettingActivity.class);
			settingIntent.putExtra("groupId", mGroupId);
			settingIntent.putExtra("deviceId",mDeviceId);
			settingIntent.putExtra("ap_mode",true);
			startActivity(settingIntent);
			break;
		case R.id.config_setting_wifi_btn:
			Intent routeIntent = new Intent(this, ApAddSelectWiFiActivity.class);
			routeIntent.putExtra("deviceId", mDeviceId);
			routeIntent.putExtra("selected_ap", mScanResult);
			routeIntent.putExtra("configSettingWifi",true);
			startActivity(routeIntent);
			break;
		case R.id.disconnect_ap_btn:
			userCancel();
			break;
		case R.id.watch_video_rl:
			if (canWatch) {
				startIntent();
			} else {
				showToast(R.string.warnning_request_failed);
			}
			break;
		case R.id.cloud_video_img:
			showToast(R.string.ap_mode_not_support_tips);
			break;
		case R.id.alarm_message_img:
			Intent intent = new Intent(this, ApDirectMessageActivity.class);
			intent.putExtra("deviceId",mDeviceId);
			intent.putExtra("ap_mode",true);
			startActivity(intent);
			break;
		case R.id.history_video_img:
			String deviceId = mDeviceId;
			// Playback needs an SD card: without one a toast shows and onClick returns before it
			// builds the intent.
			if (!DeviceManager.getInstance().hasSdCard(deviceId)) {
				showToast(R.string.warnning_sd_card_not_found);
				return;
			}
			Intent playbackIntent = new Intent(this, TimeLineActivity_.class);
            playbackIntent.putExtra("groupId",mGroupId);
			playbackIntent.putExtra("deviceId", mDeviceId);
			playbackIntent.putExtra("device_name", deviceName);
			playbackIntent.putExtra("time_line_mode", 1002);
			playbackIntent.putExtra("isfisheyecamera", DeviceManager.getInstance().isPanoramicLens(mDeviceId));
			startActivity(playbackIntent);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before any content is set, so this line must stay
		// above setContentView; initView then runs before initData so the views exist before
		// connecting starts.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap_list_layout);
		initView();
		initData();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the device link and stops the interval, the pending retries and the timer so none
		// of them fire after destroy; unlike userCancel, this does not disable the hotspot
		// network.
		hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
		if (curWifiDispos != null) {
			curWifiDispos.dispose();
		}
		handler.removeCallbacksAndMessages(null);
		timer.cancel();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDeviceStateEvent(DeviceStateEvent event) {
		String eventDeviceId = event.getDeviceId();
		int result = event.getDeviceState();
		HmLog.i(TAG, "onDeviceStateChange: deviceId:" + eventDeviceId + ",devicePresenceState:" + result);
		if (result == DevicePresenceState.CANUSE.intValue()) {
			DeviceIdBySsidInfo mDeviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
			if (mDeviceIdBySsidInfo != null) {
				mDeviceId = mDeviceIdBySsidInfo.deviceId;
				mGroupId = mDeviceIdBySsidInfo.groupId;
			}
			if (mDeviceId != null && mDeviceId.equals(eventDeviceId)) {
				DeviceConfigCache.getInstance().putDeviceIntValue(eventDeviceId, result);
				connectDeviceSuccess();
			}
			
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEditDeviceNameEvent(StatusHolder event) {
		// Only status 1020 is handled. The stored name keeps its whitespace, while the label shows
		// it trimmed.
		if (event.getStatus() == 1020) {
			deviceName = event.getValue().toString();
			device_name_tv.setText(String.format(getString(R.string.setting_device_name_label), deviceName.trim()));
		}
	}

	void startConnectDevice() {
		// Starts the task at once with no delay, then checks whether the device is already usable
		// so success need not wait for an event; a missing or empty id skips that check.
		timer.schedule(timerTask, 0, 2 * 1000);
		DeviceIdBySsidInfo mDeviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
		if (mDeviceIdBySsidInfo != null) {
			mDeviceId = mDeviceIdBySsidInfo.deviceId;
			if (!TextUtils.isEmpty(mDeviceId)) {
				int result = DeviceManager.getInstance().getPresenceState(mDeviceId);
				if (result == DevicePresenceState.CANUSE.intValue()) {
					connectDeviceSuccess();
				}
			}
		}
	}

	void openSyncTimeDialog() {
		showAlertDialog(this.getString(R.string.ap_mode_sync_time_tips), new SetDeviceTimeClickListener(this));
	}

	private void startIntent() {
		// The first camera's lens type decides the fisheye flag, and with no camera info it falls
		// back to NORMAL, which leaves the flag out; LENS_720, for example, sets isfisheyecamera
		// to true.
		List<CameraInfo> cameraInfoList = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getCameraInfoList();
		int lensType = CameraLensType.NORMAL.intValue();
		if (cameraInfoList != null && cameraInfoList.size() > 0) {
			lensType = cameraInfoList.get(0).getLensType();
		}
		Intent intent = new Intent(this, LiveVideoActivity_.class);
		if (lensType == CameraLensType.LENS_360.intValue() || lensType == CameraLensType.LENS_720.intValue()
				|| lensType == CameraLensType.NOCROP360.intValue()) {
			intent.putExtra("isfisheyecamera", true);
		}
		intent.putExtra("deviceId", mDeviceId);
		intent.putExtra("ap_mode", true);
		startActivity(intent);
	}

	void refreshSceneMode() {
		// An id outside the four handled scenes leaves the icon and label unchanged.
		int sceneMode = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getCurSceneId();
		if (sceneMode == SceneID.NO_MODE.intValue()) {
			mode_set_img.setImageResource(R.drawable.mode_close);
			mode_tv.setText(R.string.devicelist_mode_switch_tips);
		} else if (sceneMode == SceneID.SLEEP.intValue()) {
			mode_set_img.setImageResource(R.drawable.sleep_mode);
			mode_tv.setText(R.string.alarm_sleep_mode_tips);
		} else if (sceneMode == SceneID.HOME.intValue()) {
			mode_set_img.setImageResource(R.drawable.home_mode);
			mode_tv.setText(R.string.alarm_home_mode_tips);
		} else if (sceneMode == SceneID.AWAY.intValue()) {
			mode_set_img.setImageResource(R.drawable.away_mode);
			mode_tv.setText(R.string.alarm_away_mode_tips);
		}
	}

	private void switchScene(final String deviceId, int sceneMode) {
		// The progress dialog shows before the request starts; the callback gets the device id and
		// the request itself.
		progressDialogs();
		final SwitchSceneRequest request = new SwitchSceneRequest(ApDirectDeviceActivity.this, deviceId, sceneMode);
		request.request(new SceneModeFailCallback(this, deviceId, request));
	}

	private void refreshView() {
		// Posts the update to the UI thread, so refreshView can be called from any thread.
		runOnUiThread(new DeviceInfoUpdater(this));
	}

	private void userCancel() {
		// The order is: stop the interval and the timer, drop the device link, disable the hotspot
		// network, then return to the main screen and finish.
		if (curWifiDispos != null) {
			curWifiDispos.dispose();
		}
		timer.cancel();
		hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
		disConnectWiFi();
		backToMainActivity();
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start (in onResume) use the same label, so the two must stay in step.
		EventTracker.onPageEnd("热点直连");
		EventTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onPageStart("热点直连");
		EventTracker.onResume(this);
	}
}
