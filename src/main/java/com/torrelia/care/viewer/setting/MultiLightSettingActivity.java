/*
 * Lets the user pick one of three infrared modes (IR, full color or auto) from a list of rows with
 * tick marks, and hands the choice back to the caller as an activity result. onCreate reads the
 * starting mode from the "ir_mode" extra, and initView binds the rows and ticks the matching one.
 * onClick then updates irMode and the ticks on each row tap. A click on option_layout returns
 * irMode under the same "ir_mode" key and closes the screen.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvevan.client.constant.IRMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * 双光灯配置
 *
 */
public class MultiLightSettingActivity extends BaseActivity {
	private ImageView infra_red_tick_iv;
	private ImageView full_color_tick_iv;
	private ImageView auto_tick_iv;
	private RelativeLayout infra_red_mode_rl;
	private RelativeLayout full_color_mode_rl;
	private RelativeLayout auto_mode_rl;

	/** 红外感应模式 */
	private int irMode = IRMode.AUTO.intValue();

	/**
	 * Must run after setContentView because it looks up views. Any mode other than IR or
	 * FULLCOLOR, including an unrecognised value, falls through to ticking auto.
	 */
	private void initView() {
		infra_red_mode_rl = (RelativeLayout) findViewById(R.id.infra_red_mode_rl);
		full_color_mode_rl = (RelativeLayout) findViewById(R.id.full_color_mode_rl);
		auto_mode_rl = (RelativeLayout) findViewById(R.id.auto_mode_rl);
		infra_red_tick_iv = (ImageView) findViewById(R.id.infra_red_tick_iv);
		full_color_tick_iv = (ImageView) findViewById(R.id.full_color_tick_iv);
		auto_tick_iv = (ImageView) findViewById(R.id.auto_tick_iv);
		infra_red_mode_rl.setOnClickListener(this);
		full_color_mode_rl.setOnClickListener(this);
		auto_mode_rl.setOnClickListener(this);

		if (irMode == IRMode.IR.intValue()) {
			infra_red_tick_iv.setImageResource(R.drawable.tick);
			full_color_tick_iv.setImageResource(R.drawable.tick_unselected);
			auto_tick_iv.setImageResource(R.drawable.tick_unselected);
		} else if (irMode == IRMode.FULLCOLOR.intValue()) {
			infra_red_tick_iv.setImageResource(R.drawable.tick_unselected);
			full_color_tick_iv.setImageResource(R.drawable.tick);
			auto_tick_iv.setImageResource(R.drawable.tick_unselected);
		} else {
			infra_red_tick_iv.setImageResource(R.drawable.tick_unselected);
			full_color_tick_iv.setImageResource(R.drawable.tick_unselected);
			auto_tick_iv.setImageResource(R.drawable.tick);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.auto_mode_rl:
			irMode = IRMode.AUTO.intValue();
			infra_red_tick_iv.setImageResource(R.drawable.tick_unselected);
			full_color_tick_iv.setImageResource(R.drawable.tick_unselected);
			auto_tick_iv.setImageResource(R.drawable.tick);
			break;
		case R.id.full_color_mode_rl:
			irMode = IRMode.FULLCOLOR.intValue();
			infra_red_tick_iv.setImageResource(R.drawable.tick_unselected);
			full_color_tick_iv.setImageResource(R.drawable.tick);
			auto_tick_iv.setImageResource(R.drawable.tick_unselected);
			break;
		case R.id.infra_red_mode_rl:
			irMode = IRMode.IR.intValue();
			infra_red_tick_iv.setImageResource(R.drawable.tick);
			full_color_tick_iv.setImageResource(R.drawable.tick_unselected);
			auto_tick_iv.setImageResource(R.drawable.tick_unselected);
			break;
		// Only this case ends the screen. Row clicks change irMode and the ticks locally, and the
		// choice reaches the caller only through this result.
		case R.id.option_layout:
			Intent intent = new Intent();
			intent.putExtra("ir_mode", irMode);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView adds content, or the
		// platform throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.multi_light_mode_main);
		customTitleBar(R.layout.custom_title_bar_main, R.string.double_light_mode, R.string.back_nav_item,
				R.string.save_btn, 0);
		// Defaults to auto when the caller passes no "ir_mode" extra. It is read before initView
		// so the right row is ticked on first draw.
		irMode = getIntent().getIntExtra("ir_mode", IRMode.AUTO.intValue());
		initView();
	}
}
