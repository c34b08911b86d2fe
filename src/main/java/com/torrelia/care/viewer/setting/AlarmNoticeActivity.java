/*
 * Edits a device's alarm notification settings: the motion switch, push on/off and push mode, SMS
 * on/off, the SMS count and the bound mobile number. onCreate reads deviceId; loadDeviceConfig
 * then takes the config from DeviceConfigCache and finds the motion DAC entry, and initView wires
 * the widgets while refreshView fills them. If the config is missing, has no DAC list or has no
 * motion entry, the screen shows a toast and finishes. Edits are written into the deviceInfo and
 * motion DacSetting objects obtained from the cache; the save row wakes the device and hands off
 * to AlarmNoticeSaveCallback. Sub-screens report back through request codes 8003, 8007 and 8012,
 * and the SMS count arrives asynchronously through onGetSmsNum.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetSMSNumCallback;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.user.SMSBuyActivity_;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;

import java.util.List;

public class AlarmNoticeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
		View.OnClickListener, GetSMSNumCallback {
	SwitchCompat motion_switch;
	List<DacInfo> dacInfoList;
	String mDeviceId;
	DeviceInfo deviceInfo;
	/**
	 * These hold DACSwitchStatus int values and are mirrored into deviceInfo whenever the user
	 * flips the matching switch.
	 */
	int pushFlag, smsFlag;
	int mSmsNum;
	/**
	 * Set by type in loadDeviceConfig; the motion entry is required, while the human-detect entry
	 * may stay null.
	 */
	DacInfo mHumanDacInfo, mMotionDacInfo;
	DeviceConfig deviceConfig;
	/**
	 * Bound to the main looper so that SmsNumUpdater runs on the UI thread, whichever thread
	 * delivers onGetSmsNum.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	TextView sms_num_tv;
	private SwitchCompat push_switch,sms_switch;
	private RelativeLayout push_mode_rl, sms_count_rl,sms_mobile_rl;
	private TextView push_switch_tv, sms_mobile_tv;
	private ImageView sms_mobile_iv;
	private LinearLayout sms_ll;
	private int pushType; // 推送模式

	/**
	 * Registers this activity as the SMS-count callback and records the request id; onGetSmsNum
	 * ignores replies with any other id, so only the latest request updates mSmsNum.
	 */
	private void getMsgNum() {
		HMViewer.getInstance().setGetSMSNumCallback(this);
		getMsgNumReqId = HMViewer.getInstance().getHmViewerUser().getSMSNumber();
	}

	private void initView() {
		motion_switch = (SwitchCompat) findViewById(R.id.motion_switch);
		push_switch = (SwitchCompat) findViewById(R.id.push_switch);
		push_switch.setOnCheckedChangeListener(this);
		push_mode_rl = (RelativeLayout) findViewById(R.id.push_mode_rl);
		push_mode_rl.setOnClickListener(this);
		push_switch_tv = (TextView) findViewById(R.id.push_switch_tv);
		motion_switch.setOnCheckedChangeListener(this);
		sms_switch = (SwitchCompat) findViewById(R.id.sms_switch);
		sms_switch.setOnCheckedChangeListener(this);
		sms_ll = (LinearLayout) findViewById(R.id.sms_ll);
		sms_count_rl = (RelativeLayout) findViewById(R.id.sms_count_rl);
		sms_count_rl.setOnClickListener(this);
		sms_mobile_rl = (RelativeLayout) findViewById(R.id.sms_mobile_rl);
		sms_num_tv = (TextView) findViewById(R.id.sms_num_tv);
		sms_mobile_rl.setOnClickListener(this);
		sms_mobile_tv = (TextView) findViewById(R.id.sms_mobile_tv);
		sms_mobile_iv=(ImageView)findViewById(R.id.sms_mobile_iv);
		// The overlay permission is checked each time the view is set up, before the settings are
		// shown.
		checkDrawOverlayPermission();
		refreshView();
	}

	private void loadConfigFail() {
		showToast(R.string.warnning_request_failed);
		finish();
	}

	private long getMsgNumReqId;

	private void loadDeviceConfig() {
		deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
		// A config without device info ends the screen through loadConfigFail.
		if (deviceConfig.getDeviceInfo() == null) {
			loadConfigFail();
			return;
		} else {
			deviceInfo = deviceConfig.getDeviceInfo();
			dacInfoList = deviceConfig.getDacInfoList();
			// A null or empty list is treated as a failed load.
			if (dacInfoList == null || dacInfoList.size() == 0) {
				loadConfigFail();
				return;
			}
			// If several entries share a type, the last one in the list wins.
			for (DacInfo dacInfo : dacInfoList) {
				if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
					mMotionDacInfo = dacInfo;
				} else if (dacInfo.getDacType() == DACDevice.HUMAN_DETECT.intValue()) {
					mHumanDacInfo = dacInfo;
				}
			}
			// The motion entry is required because refreshView reads the push type from its
			// DacSetting.
			if (mMotionDacInfo == null) {
				loadConfigFail();
				return;
			}
			initView();
		}
	}

	private void refreshView() {
		motion_switch.setChecked(getMotionSwitch(mDeviceId));
		// The push type comes from the motion DAC's setting, and setPushTypeView normalises
		// unknown values.
		pushType = mMotionDacInfo.getDacSetting().getPushType();
		setPushTypeView();
		pushFlag = deviceInfo.getPushOpenFlag();
		if (pushFlag == DACSwitchStatus.OPEN.intValue()) {
			push_switch.setChecked(true);
			push_mode_rl.setVisibility(View.VISIBLE);
		} else {
			push_switch.setChecked(false);
			push_mode_rl.setVisibility(View.GONE);
		}
		smsFlag = deviceInfo.getSMSOpenFlag();
		if (smsFlag == DACSwitchStatus.OPEN.intValue()) {
			sms_ll.setVisibility(View.VISIBLE);
			sms_switch.setChecked(true);
		} else {
			sms_ll.setVisibility(View.GONE);
			sms_switch.setChecked(false);
		}
		// The mobile number comes from the owner's account info; if there is no user config or
		// account, mobile keeps its earlier value.
		UserConfig userConfig = UserConfigCache.getInstance(this).getOwnerUserConfig(
				HMViewer.getInstance().getHmViewerUser().getUsrId());
		if (userConfig != null) {
			AccountInfo accountInfo = userConfig.getOwnerAccountInfo();
			if (accountInfo != null)
				mobile = accountInfo.getMobile();
		}
		// An empty or null number makes the row clickable so the user can open phone binding.
		if (TextUtils.isEmpty(mobile)) {
			sms_mobile_rl.setClickable(true);
			sms_mobile_tv.setText(R.string.bind_mobile_unbound);
			sms_mobile_iv.setVisibility(View.VISIBLE);
		} else {
			sms_mobile_rl.setClickable(false);
			sms_mobile_tv.setText(mobile);
			sms_mobile_iv.setVisibility(View.INVISIBLE);
		}
		// The SMS count is requested again on each refresh.
		getMsgNum();
	}

	String mobile;

	/**
	 * Types other than PUSH_TXT and PUSH_GIF are replaced with PUSH_TXT and written back into the
	 * DAC setting, so the label and the stored value always agree.
	 */
	private void setPushTypeView() {
		if (pushType == PushType.PUSH_TXT.intValue()) {
			push_switch_tv.setText(getString(R.string.notification_push_mode_word_tips));
		} else if (pushType == PushType.PUSH_GIF.intValue()) {
			push_switch_tv.setText(getString(R.string.notification_push_mode_gif_tips));
		} else {
			pushType = PushType.PUSH_TXT.intValue();
			mMotionDacInfo.getDacSetting().setPushType(pushType);
			push_switch_tv.setText(getString(R.string.notification_push_mode_word_tips));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 8003 is the result from PushModeSettingActivity; a missing extra falls back to text
		// mode.
		if (requestCode == 8003 && resultCode == RESULT_OK) {
			pushType = data.getIntExtra("pushType", PushType.PUSH_TXT.intValue());
			mMotionDacInfo.getDacSetting().setPushType(pushType);
			setPushTypeView();
		} else if (requestCode == 8012) {
			if (resultCode == RESULT_OK) {
				mobile = data.getStringExtra("phone_number"); 
				if (TextUtils.isEmpty(mobile)) {
					sms_mobile_rl.setClickable(true);
					sms_mobile_tv.setText(R.string.bind_mobile_unbound);
					sms_mobile_iv.setVisibility(View.VISIBLE);
				} else {
					sms_mobile_rl.setClickable(false);
					sms_mobile_tv.setText(mobile);
					sms_mobile_iv.setVisibility(View.INVISIBLE);
				}
			}
		} else if (requestCode == 8007 && resultCode == RESULT_OK) {
			getMsgNum();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		int id = arg0.getId();
		// refreshView's setChecked calls also fire this listener; only switches the user has
		// pressed get past this guard, so setting the UI in code neither logs events nor rewrites
		// the flags.
		if (!arg0.isPressed()) {
			return;
		}
		switch (id) {
		case R.id.motion_switch:
			EventTracker.trackSwitchState(this, "fullscr_alert_on_off", "fullscr_alert_state", arg1);
			motion_switch.setChecked(arg1);
			break;
		case R.id.push_switch:
			EventTracker.trackSwitchState(this, "alert_on_off", "alert_on_state", arg1);
			if (arg1) {
				push_mode_rl.setVisibility(View.VISIBLE);
				pushFlag = DACSwitchStatus.OPEN.intValue();
			} else {
				push_mode_rl.setVisibility(View.GONE);
				pushFlag = DACSwitchStatus.CLOSE.intValue();
			}
			// The new flag goes into deviceInfo, which is the object the save path works from.
			deviceInfo.setPushOpenFlag(pushFlag);
			break;
		case R.id.sms_switch:
			if (arg1) {
				sms_ll.setVisibility(View.VISIBLE);
				smsFlag = DACSwitchStatus.OPEN.intValue();
			} else {
				sms_ll.setVisibility(View.GONE);
				smsFlag = DACSwitchStatus.CLOSE.intValue();
			}
			deviceInfo.setSMSOpenFlag(smsFlag);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.back_layout:
			// Asks the cache to load this device's config again before leaving without saving.
			DeviceConfigCache.getInstance().loadDeviceConfig(mDeviceId);
			finish();
			break;
		case R.id.option_layout:
			// The progress dialog is shown before the device is woken; AlarmNoticeSaveCallback
			// continues the save once waking completes.
			progressDialogs();
			RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new AlarmNoticeSaveCallback(this));
			break;
		case R.id.push_mode_rl:
			Intent intent = new Intent(this, PushModeSettingActivity.class);
			intent.putExtra("deviceId", mDeviceId);
			intent.putExtra("pushType", pushType);
			startActivityForResult(intent, 8003);
			break;
		case R.id.sms_count_rl:
			Intent intent2 = new Intent(this, SMSBuyActivity_.class);
			intent2.putExtra("sms_num", mSmsNum);
			startActivityForResult(intent2, 8007);
			break;
		case R.id.sms_mobile_rl:
			Intent intent3 = new Intent(this, BindPhoneNumberActivity.class);
			startActivityForResult(intent3, 8012);
			break;
		default:
			break;
		}
	}

	private void checkDrawOverlayPermission() {
		// Overlay permission exists only from API 23 on. The checkOp result is only logged;
		// whether the dialog appears depends on Settings.canDrawOverlays alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.e(TAG, "checkDrawOverlayPermission: " + checkOp(this));
			if (!Settings.canDrawOverlays(AlarmNoticeActivity.this)) {
				builder = new AlertDialog.Builder(AlarmNoticeActivity.this);
				builder.setTitle(R.string.alert_title);
				builder.setMessage(R.string.need_draw_over_other_apps_permission_tips);
				// Not cancelable, so the user must pick one of the two buttons.
				builder.setCancelable(false);
				builder.setNeutralButton(R.string.cancel_btn, new AlarmNoticeDismissListener(AlarmNoticeActivity.this));
				builder.setPositiveButton(R.string.ok_btn, new OverlayPermissionListener(AlarmNoticeActivity.this));
				builder.show();
			}
		}
	}

	AlertDialog.Builder builder;

	@RequiresApi(api = Build.VERSION_CODES.M)
	private boolean checkOp(Context context) {
		try {

			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			int result = manager.checkOp(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context
					.getPackageName());
			if (result == AppOpsManager.MODE_ALLOWED) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e(TAG, Log.getStackTraceString(e));
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.alarm_notice_layout);
		customTitleBar(R.layout.custom_title_bar_main, R.string.setting_alarm_notification_label,
				R.string.back_nav_item, R.string.save_btn, 0);
		// The device id must be set before loadDeviceConfig, which uses it for the cache lookup.
		mDeviceId = getIntent().getStringExtra("deviceId");
		loadDeviceConfig();
	}

	@Override
	public void onGetSmsNum(int requestId, int smsNum, HmError hmError) {
		HmLog.i(TAG, "onGetSmsNum getMsgNumReqId:" + getMsgNumReqId + ",requestId:" + requestId + ",smsNum:"
				+ smsNum + ",hmError:" + hmError);
		// Only a successful reply to the latest request updates the count, and the screen refresh
		// is posted to the main thread.
		if (getMsgNumReqId == requestId && hmError == HmError.HM_OK ) {
			mSmsNum = smsNum;
			handler.post(new SmsNumUpdater(AlarmNoticeActivity.this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The same page name string is used here and in onResume, so the page start and end events
		// pair up.
		EventTracker.onPageEnd("\u62a5\u8b66\u901a\u77e5");
		EventTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onPageStart("\u62a5\u8b66\u901a\u77e5");
		EventTracker.onResume(this);
	}

}
