/*
 * Lets the user set a device's fill-light timing to one of four values passed as 1, 3, 6 or 10, or
 * switch it to auto or infrared mode, and returns the chosen schedule code as "light_interval". At
 * start the current code comes from DeviceManager, and showLightSetting ticks the matching row.
 * Timed choices go through InnerLightScheduler, whose onSuccess posts dismissRunnable after 5
 * seconds. Auto and IR call setIRMode directly, clear the cached inner DAC option list and post
 * the same runnable. A status event 1031 removes that runnable and finishes with the result, while
 * onFail only hides the progress dialog.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import app.annotation.Marker;

import com.blankj.utilcode.util.NetworkUtils;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.IRMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.InnerLightScheduler;
import com.torrelia.care.viewer.callback.ViewerCallback;
import com.torrelia.care.viewer.device.DeviceState;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 双光补光时长设置
 *
 */
@Marker
public class MultiLightSettingActivityEx extends BaseActivity implements ViewerCallback {
	private String mDeviceId;
	/**
	 * Schedule code 100–105 as mapped in showLightSetting. Each button sets it before sending its
	 * request, so setSuccess returns the code the user picked rather than the one loaded at start.
	 */
	private int lightInterval;
	private DeviceInfo deviceInfo;
	private DeviceConfig deviceConfig;
	private ImageView light_open_1_iv;
	private ImageView light_open_3_iv;
	private ImageView light_open_6_iv;
	private ImageView light_open_10_iv;
	private ImageView light_auto_iv;
	private ImageView light_ir_iv;

	private void initView() {
		light_open_1_iv = (ImageView) findViewById(R.id.light_open_1_iv);
		light_open_3_iv = (ImageView) findViewById(R.id.light_open_3_iv);
		light_open_6_iv = (ImageView) findViewById(R.id.light_open_6_iv);
		light_open_10_iv = (ImageView) findViewById(R.id.light_open_10_iv);
		light_auto_iv = (ImageView) findViewById(R.id.light_auto_iv);
		light_ir_iv = (ImageView) findViewById(R.id.light_ir_iv);
		showLightSetting();
	}

    /***
     * 判断是否可以操作：打开灯设置等
     */
    private boolean isNetWorkAndDoubleClick(){
        // Wi-Fi is required specifically: a phone on mobile data alone fails the second check and
        // gets the network error toast. A busy device is refused silently, with no toast and no
        // dialog.
        if(!NetworkUtils.isConnected() || !NetworkUtils.isWifiConnected()){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.root_controller_network_error_label), Toast.LENGTH_SHORT).show();
            return false;
        }else if(DeviceState.isBusy()){
            return false;
        }else
            return true;
    }

	/** 设置成功后，返回到设置界面 */
	final void setSuccess() {
		// Reached from onMessageEvent after the pending runnable was removed. The result carries
		// lightInterval as set by the last button pressed.
		dismissDialog();
		Intent intent = new Intent();
		intent.putExtra("light_interval", lightInterval);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** 显示补光时间设置 */
	private void showLightSetting() {
		// All six ticks are cleared first so only the row matching lightInterval ends up ticked. A
		// code outside 100–105 leaves every row unticked.
		light_open_1_iv.setImageResource(R.drawable.tick_unselected);
		light_open_3_iv.setImageResource(R.drawable.tick_unselected);
		light_open_6_iv.setImageResource(R.drawable.tick_unselected);
		light_open_10_iv.setImageResource(R.drawable.tick_unselected);
		light_auto_iv.setImageResource(R.drawable.tick_unselected);
		light_ir_iv.setImageResource(R.drawable.tick_unselected);
		// 100~103: 补光1/3/6/10，104: 自动，105: 红外
		switch (lightInterval) {
		case 100:
			light_open_1_iv.setImageResource(R.drawable.tick);
			break;
		case 101:
			light_open_3_iv.setImageResource(R.drawable.tick);
			break;
		case 102:
			light_open_6_iv.setImageResource(R.drawable.tick);
			break;
		case 103:
			light_open_10_iv.setImageResource(R.drawable.tick);
			break;
		case 104:
			light_auto_iv.setImageResource(R.drawable.tick);
			break;
		case 105:
			light_ir_iv.setImageResource(R.drawable.tick);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.multi_light_setting);
		customTitleBar(R.layout.custom_title_bar_main, R.string.double_light_mode, R.string.back_nav_item,
				R.string.save_btn, 2);
		mDeviceId = getIntent().getStringExtra("deviceId");
		// Read before initView so showLightSetting can tick the current row.
		lightInterval = DeviceManager.getInstance().getLightScheduleCode(mDeviceId);
		deviceConfig = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId);
		// Assumes the cache holds a config for mDeviceId. The same deviceConfig and deviceInfo
		// objects are reused and written back by setLightAuto and setLightIR.
		deviceInfo = deviceConfig.getDeviceInfo();
		initView();
	}

	@Override
	public void onFail() {
		dismissDialog();
	}

	/**
	 * 收到设置成功事件后返回
	 * @param statusHolder 消息内容
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(StatusHolder statusHolder) {
		switch (statusHolder.getStatus()) {
		// 1031 is the status this screen treats as success. Removing the pending dismissRunnable
		// first keeps it from firing after the activity has finished.
		case 1031:
			handler.removeCallbacks(dismissRunnable);
			setSuccess();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess() {
		// The 5-second runnable is posted only once the scheduler reports success. A 1031 event
		// inside that window removes it again.
		handler.postDelayed(dismissRunnable, 5 * 1000);
	}

	public void openLight1(View v) {
		if(!isNetWorkAndDoubleClick()){
			return;
		}
		// The dialog goes up before the request is sent. Argument 1 pairs with code 100, and the
		// sibling methods pair 3 with 101, 6 with 102 and 10 with 103.
		progressDialogs();
		lightInterval = 100;
		InnerLightScheduler il = new InnerLightScheduler(mDeviceId);
		il.setCallback(this);
		il.refreshDeviceInfo(1);
	}

	public void openLight10(View v) {
		if(!isNetWorkAndDoubleClick()){
			return;
		}
		progressDialogs();
		lightInterval = 103;
		InnerLightScheduler il = new InnerLightScheduler(mDeviceId);
		il.setCallback(this);
		il.refreshDeviceInfo(10);
	}

	public void openLight3(View v) {
		if(!isNetWorkAndDoubleClick()){
			return;
		}
		progressDialogs();
		lightInterval = 101;
		InnerLightScheduler il = new InnerLightScheduler(mDeviceId);
		il.setCallback(this);
		il.refreshDeviceInfo(3);
	}

	public void openLight6(View v) {
		if(!isNetWorkAndDoubleClick()){
			return;
		}
		progressDialogs();
		lightInterval = 102;
		InnerLightScheduler il = new InnerLightScheduler(mDeviceId);
		il.setCallback(this);
		il.refreshDeviceInfo(6);
	}

	/**
	 * Created during construction on the main thread, so posts and removals here and in
	 * onMessageEvent all use the main looper.
	 */
	private Handler handler = new Handler();

	Runnable dismissRunnable;

	public void setLightAuto(View v) {
		if(!isNetWorkAndDoubleClick()){
			return;
		}
		progressDialogs();
		lightInterval = 104;
		// Unlike the timed choices, auto is sent directly through setIRMode with 0 as the second
		// argument. The cached inner DAC option list is then cleared, the config is written back,
		// and the runnable is posted at once without waiting for a callback.
		HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, 0, IRMode.AUTO.intValue());
		deviceInfo.setInnerDACOptionList(null);
		deviceConfig.setDeviceInfo(deviceInfo);
		DeviceConfigCache.getInstance().putDeviceConfig(mDeviceId, deviceConfig);
		handler.postDelayed(dismissRunnable, 5 * 1000);
	}

	public void setLightIR(View v) {
		if(!isNetWorkAndDoubleClick()){
			return;
		}
		progressDialogs();
		lightInterval = 105;
		// Same steps as setLightAuto, but with the IR mode value and code 105.
		HMViewer.getInstance().getHmViewerDevice().setIRMode(mDeviceId, 0, IRMode.IR.intValue());
		deviceInfo.setInnerDACOptionList(null);
		deviceConfig.setDeviceInfo(deviceInfo);
		DeviceConfigCache.getInstance().putDeviceConfig(mDeviceId, deviceConfig);
		handler.postDelayed(dismissRunnable, 5 * 1000);
	}

	{
		// Instance initializers run at construction in textual order, after the handler field, so
		// dismissRunnable exists before any click or event can post or remove it.
		dismissRunnable = new MultiLightSetSuccessRunnable(this);
	}

}
