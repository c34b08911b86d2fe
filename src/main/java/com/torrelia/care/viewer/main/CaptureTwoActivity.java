/*
 * Presents three ways to add a device, by QR code, AP hotspot or LAN search, each of which starts
 * its own screen and logs an analytics event. Only the LAN search is started for a result, and a
 * RESULT_OK from it is passed on as this activity's own result. The window draws under a
 * transparent status bar, and the back key or a status 1063 event closes the activity.
 */
package com.torrelia.care.viewer.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.annotation.Marker;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.LanSearchAddActivity;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.qrcode.SelectorAdd4GAndWifiDevice;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.util.DensityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class CaptureTwoActivity extends BaseActivity implements View.OnClickListener {
	//所有控件
	private RelativeLayout add_device_by_qrcode;
	private LinearLayout add_device_by_ap,manual_by_local;

	/**
	 * 描述：初始化View.
	 */
	private void initView() {
		add_device_by_qrcode = (RelativeLayout) findViewById(R.id.add_device_by_qrcode);
		add_device_by_ap = (LinearLayout) findViewById(R.id.add_device_by_ap);
		manual_by_local = (LinearLayout) findViewById(R.id.manual_by_local);
		findViewById(R.id.callback).setOnClickListener(new FinishClickListener(this));
	}

	private void returnActivityResult(){
		Intent returnIntent = new Intent();
		// Only records the result, with an empty intent; the activity stays open, and its caller
		// sees RESULT_OK once it closes.
		setResult(RESULT_OK, returnIntent);
	}

	@TargetApi(19)
	public static void transparencyBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 返回窗体资源.
	 */
	public int getLayout() {
		return R.layout.activity_capture_two;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 200 is the request code used for LanSearchAddActivity in onClick.
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			//局域网添加成功后将结果返回
			returnActivityResult();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_device_by_ap:
			Intent intent = new Intent(this, ApDirectResetActivity.class);
			startActivity(intent);
			EventTracker.trackEvent(this, "AP热点添加");
			break;
		case R.id.add_device_by_qrcode:
			Intent intent1 = new Intent(this, SelectorAdd4GAndWifiDevice.class);
			intent1.putExtra("qr_setwifi", false);
			startActivity(intent1);
			EventTracker.trackEvent(this, "二维码添加");
			break;
		case R.id.manual_by_local:
			startActivityForResult(new Intent(CaptureTwoActivity.this, LanSearchAddActivity.class), 200);
			EventTracker.trackEvent(CaptureTwoActivity.this, "局域网添加");
			break;
		case R.id.option_layout:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window flags are set before super.onCreate and setContentView, along with the feature
		// request above.
		transparencyBar(this);
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		initView();
		initEvent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity on key down, and the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(StatusHolder statusHolder) {
		if (statusHolder.getStatus() == 1063) {
			finish();
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page timing that onResume starts under the same name.
		EventTracker.onPageEnd("扫描二维码");
		EventTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.onPageStart("扫描二维码");
		EventTracker.onResume(this);
	}

	/**
	 * 描述：初始化View的点击事件.
	 */
	private void initEvent() {
		// Applies the status bar mode after the window flags set by transparencyBar.
		DensityUtils.setStatusBarMode(this, true);
		add_device_by_qrcode.setOnClickListener(this);
		add_device_by_ap.setOnClickListener(this);
		manual_by_local.setOnClickListener(this);
	}
}
