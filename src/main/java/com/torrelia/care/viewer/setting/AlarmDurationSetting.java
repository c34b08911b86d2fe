/*
 * Single-choice picker for the alarm recording duration, offering 0, 15, 30 or 45 seconds. The
 * starting value arrives as the "alarm_duration" extra, and initView checks the matching toggle.
 * Tapping a row checks only that row's toggle, stores its value and closes the screen at once.
 * Leaving by the system back key or the back row also returns the current value with RESULT_OK, so
 * every exit through these paths hands the caller a duration.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class AlarmDurationSetting extends BaseActivity {
	private ToggleButton duration_0s_toggle;
	private ToggleButton duration_15s_toggle;
	private ToggleButton duration_30s_toggle;
	private ToggleButton duration_45s_toggle;
	private RelativeLayout duration_0s_layout;
	private RelativeLayout duration_15s_layout;
	private RelativeLayout duration_30s_layout;
	private RelativeLayout duration_45s_layout;
	/**
	 * Duration in seconds; it takes one of 0, 15, 30 or 45 once the user picks a row, but the
	 * incoming extra may hold any int.
	 */
	private int duration;

	/**
	 * Single exit path shared by back navigation and row taps; it puts the duration under
	 * "alarm_duration" and finishes with RESULT_OK.
	 */
	private void backPressed() {
		Intent intent = new Intent();
		intent.putExtra("alarm_duration", duration);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		backPressed();
	}

	private void initView() {
		duration_0s_toggle = (ToggleButton) findViewById(R.id.duration_0s_toggle);
		duration_15s_toggle = (ToggleButton) findViewById(R.id.duration_15s_toggle);
		duration_30s_toggle = (ToggleButton) findViewById(R.id.duration_30s_toggle);
		duration_45s_toggle = (ToggleButton) findViewById(R.id.duration_45s_toggle);
		duration_0s_layout = (RelativeLayout) findViewById(R.id.duration_0s_layout);
		duration_15s_layout = (RelativeLayout) findViewById(R.id.duration_15s_layout);
		duration_30s_layout = (RelativeLayout) findViewById(R.id.duration_30s_layout);
		duration_45s_layout = (RelativeLayout) findViewById(R.id.duration_45s_layout);
		duration_0s_layout.setOnClickListener(this);
		duration_15s_layout.setOnClickListener(this);
		duration_30s_layout.setOnClickListener(this);
		duration_45s_layout.setOnClickListener(this);
		// If the incoming duration is not 0, 15, 30 or 45, no case matches and the toggles keep
		// their layout defaults, while the value is still returned unchanged.
		switch (duration) {
		case 0:
			duration_0s_toggle.setChecked(true);
			duration_15s_toggle.setChecked(false);
			duration_30s_toggle.setChecked(false);
			duration_45s_toggle.setChecked(false);
			break;
		case 15:
			duration_0s_toggle.setChecked(false);
			duration_15s_toggle.setChecked(true);
			duration_30s_toggle.setChecked(false);
			duration_45s_toggle.setChecked(false);
			break;
		case 30:
			duration_0s_toggle.setChecked(false);
			duration_15s_toggle.setChecked(false);
			duration_30s_toggle.setChecked(true);
			duration_45s_toggle.setChecked(false);
			break;
		case 45:
			duration_0s_toggle.setChecked(false);
			duration_15s_toggle.setChecked(false);
			duration_30s_toggle.setChecked(false);
			duration_45s_toggle.setChecked(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick is not called here, so the back row's result comes only from backPressed
		// in this switch.
		switch (v.getId()) {
		case R.id.back_layout:
			backPressed();
			break;
		// Each row case sets all four toggles so that exactly one is checked, then returns
		// immediately.
		case R.id.duration_0s_layout:
			duration_0s_toggle.setChecked(true);
			duration_15s_toggle.setChecked(false);
			duration_30s_toggle.setChecked(false);
			duration_45s_toggle.setChecked(false);
			duration = 0;
			backPressed();
			break;
		case R.id.duration_15s_layout:
			duration_0s_toggle.setChecked(false);
			duration_15s_toggle.setChecked(true);
			duration_30s_toggle.setChecked(false);
			duration_45s_toggle.setChecked(false);
			duration = 15;
			backPressed();
			break;
		case R.id.duration_30s_layout:
			duration_0s_toggle.setChecked(false);
			duration_15s_toggle.setChecked(false);
			duration_30s_toggle.setChecked(true);
			duration_45s_toggle.setChecked(false);
			duration = 30;
			backPressed();
			break;
		case R.id.duration_45s_layout:
			duration_0s_toggle.setChecked(false);
			duration_15s_toggle.setChecked(false);
			duration_30s_toggle.setChecked(false);
			duration_45s_toggle.setChecked(true);
			duration = 45;
			backPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_duration_setting);
		customTitleBar(R.layout.custom_title_bar_main, R.string.alarm_record_duration_label, R.string.back_nav_item, 0,
				2);
		// Read before initView, because initView's switch depends on it; a missing extra defaults
		// to 0 and selects the 0 s row.
		duration = getIntent().getIntExtra("alarm_duration", 0);
		initView();
	}
}
