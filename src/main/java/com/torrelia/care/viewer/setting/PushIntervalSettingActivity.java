/*
 * Lets the user choose one of three push intervals and returns it to the caller. The current value
 * arrives in the "push_interval" extra, and initView checks the matching toggle. Tapping a row
 * checks only its toggle, stores its interval and finishes at once; back returns the stored value
 * unchanged. Each exit sets RESULT_OK with the value under the same key.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixvevan.client.constant.PushInterval;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class PushIntervalSettingActivity extends BaseActivity {

    private ToggleButton interval_high_toggle;
    private ToggleButton interval_middle_toggle;
    private ToggleButton interval_low_toggle;
    /**
     * Interval returned to the caller; it changes only when a row is tapped.
     */
    private int mInterval;
    private RelativeLayout interval_high_layout;
    private RelativeLayout interval_middle_layout;
    private RelativeLayout interval_low_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView for the custom title to take effect.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_interval_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.motion_detection_alert_Freq, R.string.back_nav_item, 0, 2);
        // INTERVAL_LOW is used when the extra is absent.
        mInterval = getIntent().getIntExtra("push_interval", PushInterval.INTERVAL_LOW.intValue());
        initView();
    }

    /**
     * Looks up the toggles and rows, wires the row clicks, then checks the toggle for mInterval.
     * It needs the layout that onCreate sets first.
     */
    private void initView() {
        interval_high_toggle = (ToggleButton) this.findViewById(R.id.interval_high_toggle);
        interval_middle_toggle = (ToggleButton) this.findViewById(R.id.interval_middle_toggle);
        interval_low_toggle = (ToggleButton) this.findViewById(R.id.interval_low_toggle);

        interval_high_layout = (RelativeLayout) this.findViewById(R.id.interval_high_layout);
        interval_middle_layout = (RelativeLayout) this.findViewById(R.id.interval_middle_layout);
        interval_low_layout = (RelativeLayout) this.findViewById(R.id.interval_low_layout);
        // Taps on the rows are dispatched to onClick below.
        interval_high_layout.setOnClickListener(this);
        interval_middle_layout.setOnClickListener(this);
        interval_low_layout.setOnClickListener(this);

        // Exactly one toggle ends up checked in every branch, matching the three-way choice.
        if (mInterval == PushInterval.INTERVAL_HIGH.intValue()) {
            interval_high_toggle.setChecked(true);
            interval_middle_toggle.setChecked(false);
            interval_low_toggle.setChecked(false);
        } else if (mInterval == PushInterval.INTERVAL_MIDDLE.intValue()) {
            interval_high_toggle.setChecked(false);
            interval_middle_toggle.setChecked(true);
            interval_low_toggle.setChecked(false);
        } else if (mInterval == PushInterval.INTERVAL_LOW.intValue()) {
            interval_high_toggle.setChecked(false);
            interval_middle_toggle.setChecked(false);
            interval_low_toggle.setChecked(true);
        } else {
            interval_high_toggle.setChecked(false);
            interval_middle_toggle.setChecked(false);
            interval_low_toggle.setChecked(true);
        }

    }

    private void backPressed() {
        Intent mIntent = new Intent();
        mIntent.putExtra("push_interval", mInterval);
        // RESULT_OK is set on every exit, including back with no change.
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // back_layout returns the current interval without changing it.
            case R.id.back_layout:
                backPressed();
                break;
            case R.id.interval_high_layout:
                // A row tap selects and closes in one step, with no separate save.
                interval_high_toggle.setChecked(true);
                interval_middle_toggle.setChecked(false);
                interval_low_toggle.setChecked(false);
                mInterval = PushInterval.INTERVAL_HIGH.intValue();
                backPressed();
                break;
            case R.id.interval_low_layout:
                interval_high_toggle.setChecked(false);
                interval_middle_toggle.setChecked(false);
                interval_low_toggle.setChecked(true);
                mInterval = PushInterval.INTERVAL_LOW.intValue();
                backPressed();
                break;
            case R.id.interval_middle_layout:
                interval_high_toggle.setChecked(false);
                interval_middle_toggle.setChecked(true);
                interval_low_toggle.setChecked(false);
                mInterval = PushInterval.INTERVAL_MIDDLE.intValue();
                backPressed();
                break;
            default:
                break;
        }
    }
}
