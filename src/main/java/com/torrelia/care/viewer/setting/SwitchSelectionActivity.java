/*
 * Two-choice open/close picker that hands a DACSwitchStatus value back to the caller. The current
 * value arrives in "dac_open_flag" (default CLOSE) and the screen title in "title_str". initView
 * checks the matching toggle. Tapping either row records its value and finishes immediately. Back
 * finishes with the value unchanged. Both paths return RESULT_OK with the value under
 * "dac_open_flag".
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class SwitchSelectionActivity extends BaseActivity {
	private int openFlag;
	private String titleStr;
	private RelativeLayout open_layout, close_layout;
	private ToggleButton open_toggle, close_toggle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.switch_selection_main);
		customTitleBar(R.layout.custom_title_bar_main,
				R.string.client_title_is_none, R.string.back_nav_item, 0, 2);
		openFlag = getIntent().getIntExtra("dac_open_flag", DACSwitchStatus.CLOSE.intValue());
		titleStr = getIntent().getStringExtra("title_str");
		initView();
	}

	private void initView()
	{
		((TextView)findViewById(R.id.title)).setText(titleStr);
		open_toggle = (ToggleButton)findViewById(R.id.open_toggle);
		close_toggle = (ToggleButton)findViewById(R.id.close_toggle);
		open_layout = (RelativeLayout)findViewById(R.id.open_layout);
		close_layout =(RelativeLayout) findViewById(R.id.close_layout);

		open_layout.setOnClickListener(this);
		close_layout.setOnClickListener(this);

		// Any value other than OPEN, including the CLOSE default, shows close as selected.
		if(openFlag==DACSwitchStatus.OPEN.intValue()){
			open_toggle.setChecked(true);
			close_toggle.setChecked(false);
		}else{
			open_toggle.setChecked(false);
			close_toggle.setChecked(true);
		}
	}
	
	@Override
	public void onBackPressed() {
		backPressed();
	}


	/**
	 * Shared exit path: back also returns RESULT_OK, so the caller always gets the current flag
	 * back.
	 */
	private void backPressed() {
		Intent intent = new Intent();
		intent.putExtra("dac_open_flag", openFlag);
		SwitchSelectionActivity.this.setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			backPressed();
			break;
			// Each row sets exactly one toggle and the matching flag, then leaves through
			// backPressed.
			case R.id.open_layout:
				open_toggle.setChecked(true);
				close_toggle.setChecked(false);
				openFlag = DACSwitchStatus.OPEN.intValue();
				backPressed();
				break;
			case R.id.close_layout:
				open_toggle.setChecked(false);
				close_toggle.setChecked(true);
				openFlag = DACSwitchStatus.CLOSE.intValue();
				backPressed();
				break;
			default:
			break;
		}
	}
}
