/*
 * Lets the user choose alarm weekdays as a 7-bit mask and hands that mask back to the caller. The
 * starting mask comes in as the "weekFlag" intent extra, and checkContent applies it to the seven
 * day toggles. Each tap on a day row flips its toggle and adds or subtracts that day's bit. The
 * option row returns the mask with RESULT_OK, or shows a warning if the mask is zero.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ToggleButton;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class AlarmDateActivity extends BaseActivity {
	ToggleButton sun_toggle, mon_toggle, tue_toggle, wed_toggle, thu_toggle;
	ToggleButton fri_toggle, sat_toggle;
	/**
	 * Current day mask, with Monday in bit 0 through Sunday in bit 6; for example, Monday plus
	 * Wednesday is 1 + 4 = 5.
	 */
	int weekFlag;

	private void initView() {
		sun_toggle = (ToggleButton) findViewById(R.id.sun_toggle);
		mon_toggle = (ToggleButton) findViewById(R.id.mon_toggle);
		tue_toggle = (ToggleButton) findViewById(R.id.tue_toggle);
		wed_toggle = (ToggleButton) findViewById(R.id.wed_toggle);
		thu_toggle = (ToggleButton) findViewById(R.id.thu_toggle);
		fri_toggle = (ToggleButton) findViewById(R.id.fri_toggle);
		sat_toggle = (ToggleButton) findViewById(R.id.sat_toggle);
		findViewById(R.id.sun_layout).setOnClickListener(this);
		findViewById(R.id.mon_layout).setOnClickListener(this);
		findViewById(R.id.tue_layout).setOnClickListener(this);
		findViewById(R.id.wed_layout).setOnClickListener(this);
		findViewById(R.id.thu_layout).setOnClickListener(this);
		findViewById(R.id.fri_layout).setOnClickListener(this);
		findViewById(R.id.sat_layout).setOnClickListener(this);
		findViewById(R.id.option_layout).setOnClickListener(this);
		// This local shadows the field; checkContent is what sets the field.
		int weekFlag = getIntent().getIntExtra("weekFlag", 0);
		checkContent(weekFlag);
	}

	/**
	 * Unchecks each toggle whose bit is clear in the given mask; a toggle whose bit is set keeps
	 * the state it has from the layout.
	 */
	void checkContent(int weekFlag) {
		// The field is read again from the intent rather than taken from the parameter; in
		// initView both hold the same value.
		this.weekFlag = getIntent().getIntExtra("weekFlag", 0);
		if ((weekFlag & (1)) == 0) {
			mon_toggle.setChecked(false);
		}
		if ((weekFlag & (1 << 1)) == 0) {
			tue_toggle.setChecked(false);
		}
		if ((weekFlag & (1 << 2)) == 0) {
			wed_toggle.setChecked(false);
		}
		if ((weekFlag & (1 << 3)) == 0) {
			thu_toggle.setChecked(false);
		}
		if ((weekFlag & (1 << 4)) == 0) {
			fri_toggle.setChecked(false);
		}
		if ((weekFlag & (1 << 5)) == 0) {
			sat_toggle.setChecked(false);
		}
		if ((weekFlag & (1 << 6)) == 0) {
			sun_toggle.setChecked(false);
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.option_layout:
			// A zero mask means no day is selected, so the screen stays open and a toast is shown
			// instead of returning a result.
			if (weekFlag == 0) {
				showToast(R.string.no_weekly_flag_warning_tips);
			} else {
				Intent intent = new Intent();
				intent.putExtra("weekFlag", weekFlag);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.mon_layout:
			setCheck(mon_toggle, 1);
			break;
		case R.id.tue_layout:
			setCheck(tue_toggle, 1 << 1);
			break;
		case R.id.wed_layout:
			setCheck(wed_toggle, 1 << 2);
			break;
		case R.id.thu_layout:
			setCheck(thu_toggle, 1 << 3);
			break;
		case R.id.fri_layout:
			setCheck(fri_toggle, 1 << 4);
			break;
		case R.id.sat_layout:
			setCheck(sat_toggle, 1 << 5);
			break;
		case R.id.sun_layout:
			setCheck(sun_toggle, 1 << 6);
			break;
		}

	}

	/**
	 * Flips the toggle and keeps weekFlag in step by subtracting or adding bit w. For example,
	 * with weekFlag 5 and Wednesday checked, a tap gives 5 - 4 = 1; a second tap gives 1 + 4 = 5
	 * again.
	 */
	void setCheck(ToggleButton tb, int w) {
		if (tb.isChecked()) {
			tb.setChecked(false);
			weekFlag -= w;
		} else {
			tb.setChecked(true);
			weekFlag += w;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView for the custom
		// title to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.alarmdatesetting);
		customTitleBar(R.layout.custom_title_bar_main, R.string.alarm_setting_cell_select_date, R.string.back_nav_item,
				R.string.ok_btn, 0);
		initView();
	}
}
