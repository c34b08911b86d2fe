/*
 * Shows and edits a device's power-saving settings for one camera: audio, talk volume, doorbell
 * chime, status light, ultra save mode, mounting position, infrared mode and scan frequency.
 * onCreate loads the current values from DeviceConfigCache into fields and views. Switch changes
 * are written into the DeviceInfo and doorbell DAC setting taken from the cache, while position,
 * infrared mode and scan frequency are held only in this activity's fields. Infrared mode and scan
 * frequency are chosen in separate screens that report back through onActivityResult. Save wakes
 * the device through RequestManager with a SaveEnergySettingsListener, and leaving asks the cache
 * to load the device config again before finishing.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.IRMode;
import com.ixvevan.client.constant.RotateMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device.DeviceConfigCache;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * 节能模式设置
 */
@EActivity
public class DeviceConfigSettingSaveEnergyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Device key from the launching intent, used for every cache lookup, for the wake request and
	 * for the reload on leaving.
	 */
	String mDeviceId;
	@ViewById
	View device_position_view;
	@ViewById
	View infrared_light_view, scan_frequency_view;
	@ViewById
	View device_position_select_bg;
	@ViewById
	View
		position_up_view, position_down_view;
	@ViewById
	SwitchCompat
		audio_switch, doorbell_ring_switch, status_light_switch, ultra_save_energy_switch;
	@ViewById
	ImageView
		position_up_iv, position_down_iv;
	@ViewById
	ImageButton
		close_select_imgBtn;
	@ViewById
	TextView
		talk_volume_tv, position_up_tv, position_down_tv, device_position_tv, infrared_light_tv, scan_frequency_tv;
	@ViewById
	SeekBar
		talk_volume_seekBar;
	@ViewById
	Group
		doorbell_ring_group;
	private ConstraintLayout device_position_select_layout;
	DeviceInfo deviceInfo;
	CameraInfo cameraInfo;
	/**
	 * Alarm flag of the inner-doorbell DAC, which stays 0 when the device has no such DAC.
	 */
	int doorbellAlarmFlag;
	boolean audioOpenFlag;
	/**
	 * mCameraId is used as an index into the camera list, not matched against an id stored in each
	 * entry.
	 */
	int volume, ledOpenFlag, energySavingLevel, mCameraId, scanFrequency;
	DacInfo doorbellDacInfo;
	/**
	 * These defaults apply when the config has no camera list: AUTO infrared and upright mounting.
	 */
	int irMode = IRMode.AUTO.intValue();
	int rotateMode = RotateMode.VERTICAL_UP.intValue();
	/**
	 * Stays false while initData restores the saved state and is set true only after it returns,
	 * so switch callbacks raised by setChecked do not write back.
	 */
	private boolean mDataLoaded;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The content must be set before initView, because setting it is what fills the @ViewById
		// fields.
		setContentView(R.layout.save_energy_device_config_main);
		customTitleBar(R.layout.custom_title_bar_main, R.string.device_setting_label,
				R.string.back_nav_item, R.string.save_btn, 0);
		// Listeners are attached before initData calls setChecked, so those calls do reach
		// onCheckedChanged and depend on the mDataLoaded guard.
		initView();
		initData();
		mDataLoaded = true;
	}

	private void initView() {
		device_position_select_layout = (ConstraintLayout) findViewById(R.id.device_position_select_layout);
		device_position_view.setOnClickListener(this);
		infrared_light_view.setOnClickListener(this);
		scan_frequency_view.setOnClickListener(this);
		close_select_imgBtn.setOnClickListener(this);
		position_up_view.setOnClickListener(this);
		position_down_view.setOnClickListener(this);
		audio_switch.setOnCheckedChangeListener(this);
		doorbell_ring_switch.setOnCheckedChangeListener(this);
		status_light_switch.setOnCheckedChangeListener(this);
		ultra_save_energy_switch.setOnCheckedChangeListener(this);
	}

	private void initData() {
		mDeviceId = getIntent().getStringExtra("deviceId");
		mCameraId = getIntent().getIntExtra("cameraId", 0);
		DeviceConfig deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
		deviceInfo = deviceConfig.getDeviceInfo();
		audioOpenFlag = deviceInfo.isAudioOpenFlag();
		volume = deviceInfo.getVolume();
		ledOpenFlag = deviceInfo.getLedOpenFlag();
		energySavingLevel = deviceInfo.getEnergySavingLevel();
		List<DacInfo> dacInfos = deviceConfig.getDacInfoList();
		// Only the first DAC whose type is INNER_DOORBELL is kept; with none, doorbellDacInfo
		// stays null and the chime row is hidden further down.
		if (dacInfos != null && dacInfos.size() > 0) {
			for (DacInfo dacInfo : dacInfos) {
				if (dacInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
					doorbellDacInfo = dacInfo;
					doorbellAlarmFlag = dacInfo.getDacSetting().getAlarmFlag();
					break;
				}
			}
		}
		List<CameraInfo> cameraInfoList = deviceConfig.getCameraInfoList();
		if (cameraInfoList != null && cameraInfoList.size() > 0) {
			// Picks the camera by list position, e.g. a cameraId of 0 reads the first entry, and 0
			// is also the default when the extra is absent.
			cameraInfo = cameraInfoList.get(mCameraId);
			rotateMode = cameraInfo.getRotateMode();
			irMode = cameraInfo.getIRMode();
			scanFrequency = cameraInfo.getScanFrequency();
		}

		// A rotate mode other than VERTICAL_UP or VERTICAL_DOWN leaves the label and the picker
		// highlights as the layout defines them.
		if (rotateMode == RotateMode.VERTICAL_UP.intValue()) {
			device_position_tv.setText(getString(R.string.setting_camera_position_up));
			position_up_view.setBackgroundResource(R.drawable.device_position_bg);
			position_up_iv.setImageResource(R.drawable.position_up);
			position_up_tv.setText(getString(R.string.setting_camera_position_up));
			position_down_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
			position_down_iv.setImageResource(R.drawable.position_down_unselected);
			position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
		} else if (rotateMode == RotateMode.VERTICAL_DOWN.intValue()) {
			device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
			position_up_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
			position_up_iv.setImageResource(R.drawable.position_up_unselected);
			position_up_tv.setText(getString(R.string.setting_camera_position_up));
			position_down_view.setBackgroundResource(R.drawable.device_position_bg);
			position_down_iv.setImageResource(R.drawable.position_down);
			position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
		}

		audio_switch.setChecked(audioOpenFlag);
		// Volume is clamped to 0..10 and the seek bar uses a tenfold scale, e.g. a reported 7
		// shows "7" at progress 70, and a reported 12 shows "10" at progress 100.
		if (volume < 0) {
			volume = 0;
		}
		if (volume > 10) {
			volume = 10;
		}
		talk_volume_tv.setText(String.valueOf(volume));
		talk_volume_seekBar.setProgress(volume * 10);
		// The listener is attached after setProgress, so setting the initial progress does not
		// trigger it.
		talk_volume_seekBar.setOnSeekBarChangeListener(new SaveEnergyVolumeListener(this));
		if (doorbellDacInfo == null) {
			doorbell_ring_group.setVisibility(View.GONE);
		} else {
			doorbell_ring_group.setVisibility(View.VISIBLE);
		}
		// setChecked runs before mDataLoaded is set, so onCheckedChanged ignores it.
		doorbell_ring_switch.setChecked(doorbellAlarmFlag == DACSwitchStatus.OPEN.intValue());
		status_light_switch.setChecked(ledOpenFlag == DACSwitchStatus.OPEN.intValue());
		// AUTO shows the smart label, IR shows on, and any other value shows off; onActivityResult
		// repeats this mapping.
		if (irMode == IRMode.AUTO.intValue()) {
			infrared_light_tv.setText(R.string.speed_playback_smart_label);
		} else if (irMode == IRMode.IR.intValue()) {
			infrared_light_tv.setText(R.string.switch_on_label);
		} else {
			infrared_light_tv.setText(R.string.switch_off_label);
		}
		// Shows the stored value as it is, with an Hz suffix.
		scan_frequency_tv.setText(scanFrequency + "Hz");
		// Ultra save shows as on only when the level is 0; any other level, such as 1 or 2, shows
		// the switch off.
		ultra_save_energy_switch.setChecked(energySavingLevel == 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back_layout:
				DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);
				finish();
				break;
			// Save shows a progress dialog, then has RequestManager wake the device and call back
			// into a SaveEnergySettingsListener that holds this activity.
			case R.id.option_layout:
				progressDialogs();
				RequestManager.getInstance().awakeDeviceAndWait
						(mDeviceId, new SaveEnergySettingsListener(DeviceConfigSettingSaveEnergyActivity.this));
				break;
			// Tapping the position row toggles the picker panel and its background together.
			case R.id.device_position_view:
				if (device_position_select_layout.getVisibility() == View.VISIBLE) {
					device_position_select_bg.setVisibility(View.GONE);
					device_position_select_layout.setVisibility(View.GONE);
				} else {
					device_position_select_bg.setVisibility(View.VISIBLE);
					device_position_select_layout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.infrared_light_view:
				// Request code 1000 marks the infrared picker's result in onActivityResult, and
				// the current mode is passed in as the starting choice.
				Intent irModeIntent = new Intent(DeviceConfigSettingSaveEnergyActivity.this, InfraredLightModeSetting.class);
				irModeIntent.putExtra("ir_mode", irMode);
				startActivityForResult(irModeIntent, 1000);
				break;
			case R.id.scan_frequency_view:
				// Request code 1001 marks the scan frequency picker's result.
				Intent scanFrequencyIntent = new Intent(DeviceConfigSettingSaveEnergyActivity.this, ScanFrequencySetting.class);
				scanFrequencyIntent.putExtra("scan_frequency", scanFrequency);
				startActivityForResult(scanFrequencyIntent, 1001);
				break;
			// Closing the picker keeps the rotateMode set by the last position tap and only
			// re-syncs the row label with it.
			case R.id.close_select_imgBtn:
				device_position_select_bg.setVisibility(View.GONE);
				device_position_select_layout.setVisibility(View.GONE);
				if (rotateMode == RotateMode.VERTICAL_UP.intValue()) {
					device_position_tv.setText(getString(R.string.setting_camera_position_up));
				} else if (rotateMode == RotateMode.VERTICAL_DOWN.intValue()) {
					device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
				}
				break;
			// Picking a position updates rotateMode at once and moves the highlight between the
			// two options; nothing is sent to the device here.
			case R.id.position_up_view:
				rotateMode = RotateMode.VERTICAL_UP.intValue();
				device_position_tv.setText(getString(R.string.setting_camera_position_up));
				position_up_view.setBackgroundResource(R.drawable.device_position_bg);
				position_up_iv.setImageResource(R.drawable.position_up);
				position_up_tv.setText(getString(R.string.setting_camera_position_up));
				position_down_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
				position_down_iv.setImageResource(R.drawable.position_down_unselected);
				position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
				break;
			case R.id.position_down_view:
				rotateMode = RotateMode.VERTICAL_DOWN.intValue();
				device_position_tv.setText(getString(R.string.setting_camera_position_up_down));
				position_up_view.setBackgroundResource(R.drawable.device_position_unselected_bg);
				position_up_iv.setImageResource(R.drawable.position_up_unselected);
				position_up_tv.setText(getString(R.string.setting_camera_position_up));
				position_down_view.setBackgroundResource(R.drawable.device_position_bg);
				position_down_iv.setImageResource(R.drawable.position_down);
				position_down_tv.setText(getString(R.string.setting_camera_position_up_down));
				break;
			default:
				break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1000:
				if (resultCode == RESULT_OK) {
					// If the extra is missing, the current mode is kept.
					irMode = data.getIntExtra("ir_mode", irMode);
					if (irMode == IRMode.AUTO.intValue()) {
						infrared_light_tv.setText(R.string.speed_playback_smart_label);
					} else if (irMode == IRMode.IR.intValue()) {
						infrared_light_tv.setText(R.string.switch_on_label);
					} else {
						infrared_light_tv.setText(R.string.switch_off_label);
					}
				}
				break;
			case 1001:
				if (resultCode == RESULT_OK) {
					scanFrequency = data.getIntExtra("scan_frequency", scanFrequency);
					// Only 50 shows "50Hz"; every other returned value, such as 60, shows "60Hz".
					if (scanFrequency == 50) {
						scan_frequency_tv.setText("50Hz");
					} else {
						scan_frequency_tv.setText("60Hz");
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		int resId = compoundButton.getId();
		if (!mDataLoaded) {
			return;
		}
		// Each switch updates its field and calls the matching setter on deviceInfo, the object
		// read from DeviceConfigCache in initData, before any save is requested.
		switch (resId) {
			case R.id.audio_switch:
				audioOpenFlag = isChecked;
				deviceInfo.setAudioOpenFlag(audioOpenFlag);
				break;
			case R.id.doorbell_ring_switch:
				doorbellAlarmFlag = isChecked ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
				// The doorbell flag is written by fetching the DAC list from the cache again and
				// setting it on the first INNER_DOORBELL entry, the same rule initData uses to
				// pick the DAC.
				List<DacInfo> dacInfos = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
				if (dacInfos != null && dacInfos.size() > 0) {
					for (DacInfo dInfo : dacInfos) {
						if (dInfo.getDacType() == DACDevice.INNER_DOORBELL.intValue()) {
							dInfo.getDacSetting().setAlarmFlag(doorbellAlarmFlag);
							break;
						}
					}
				}
				break;
			case R.id.status_light_switch:
				ledOpenFlag = isChecked ? DACSwitchStatus.OPEN.intValue() : DACSwitchStatus.CLOSE.intValue();
				deviceInfo.setLedOpenFlag(ledOpenFlag);
				break;
			case R.id.ultra_save_energy_switch:
				// This inverts the mapping in initData: on gives level 0 and off gives level 1.
				energySavingLevel = isChecked ? 0 : 1;
				deviceInfo.setEnergySavingLevel(energySavingLevel);
				break;
			default:
				break;
		}
	}
}
