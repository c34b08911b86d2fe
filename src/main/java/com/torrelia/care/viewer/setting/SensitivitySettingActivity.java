/*
 * Lets the user pick one of three alarm sensitivity levels and hands the choice back to the
 * caller. onCreate reads the current level from the "sensitivity" extra, defaulting to low, and
 * initView checks the matching toggle. Tapping a row checks only that row's toggle, stores its
 * level and finishes at once. Backing out finishes with the level unchanged. Either way the result
 * is RESULT_OK, with the level under the same "sensitivity" key.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixvevan.client.bean.Sensitivity;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class SensitivitySettingActivity extends BaseActivity {
	/**
	 * Level as a Sensitivity intValue(); this is the only state returned to the caller.
	 */
	private int sensitivity;
	private RelativeLayout sensitivity_low_layout, sensitivity_middle_layout , sensitivity_high_layout;;
	private ToggleButton low_toggle, middle_toggle,high_toggle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this stays ahead of the
		// layout being set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sensitivity_setting_layout);
		customTitleBar(R.layout.custom_title_bar_main,
				R.string.alarm_sensitivity_label, R.string.back_nav_item, 0, 2);

		// A missing extra counts as low, so the low row is shown as selected.
		sensitivity = getIntent().getIntExtra("sensitivity", Sensitivity.SENSITIVITY_LOW.intValue());

		initView();
	}

	private void initView() {
		low_toggle = (ToggleButton)findViewById(R.id.low_toggle);
		middle_toggle = (ToggleButton)findViewById(R.id.middle_toggle);
		high_toggle = (ToggleButton)findViewById(R.id.high_toggle);
		sensitivity_low_layout = (RelativeLayout)findViewById(R.id.sensitivity_low_layout);
		sensitivity_middle_layout = (RelativeLayout)findViewById(R.id.sensitivity_middle_layout);
		sensitivity_high_layout  = (RelativeLayout)findViewById(R.id.sensitivity_high_layout);

		sensitivity_low_layout.setOnClickListener(this);
		sensitivity_middle_layout.setOnClickListener(this);
		sensitivity_high_layout.setOnClickListener(this);

		// Any value other than high or middle, including an unknown one, falls through to low.
		if(sensitivity == Sensitivity.SENSITIVITY_HIGH.intValue()){
			low_toggle.setChecked(false);
			middle_toggle.setChecked(false);
			high_toggle.setChecked(true);
		}else if(sensitivity == Sensitivity.SENSITIVITY_MIDDLE.intValue()){
			low_toggle.setChecked(false);
			middle_toggle.setChecked(true);
			high_toggle.setChecked(false);
		}else{
			low_toggle.setChecked(true);
			middle_toggle.setChecked(false);
			high_toggle.setChecked(false);
		}
	}
	
	@Override
	public void onBackPressed() {
		backPressed();
	}


	/**
	 * Both the back press and back_layout end here. Cancelling therefore still reports RESULT_OK
	 * with the current level, not RESULT_CANCELED.
	 */
	private void backPressed() {
		Intent intent = new Intent();
		intent.putExtra("sensitivity", sensitivity);
		SensitivitySettingActivity.this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			backPressed();
			break;
			// The toggles are updated even though the screen finishes right away; only the level
			// assigned here reaches the caller.
			case R.id.sensitivity_low_layout:
				low_toggle.setChecked(true);
				middle_toggle.setChecked(false);
				high_toggle.setChecked(false);
				sensitivity= Sensitivity.SENSITIVITY_LOW.intValue();
				backPressed();
				break;
			case R.id.sensitivity_middle_layout:
				low_toggle.setChecked(false);
				middle_toggle.setChecked(true);
				high_toggle.setChecked(false);
				sensitivity = Sensitivity.SENSITIVITY_MIDDLE.intValue();
				backPressed();
				break;
			case R.id.sensitivity_high_layout:
				low_toggle.setChecked(false);
				middle_toggle.setChecked(false);
				high_toggle.setChecked(true);
				sensitivity = Sensitivity.SENSITIVITY_HIGH.intValue();
				backPressed();
				break;
			default:
			break;
		}
	}

}
