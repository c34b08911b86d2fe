/*
 * Lets the user choose a 50 Hz or 60 Hz scan frequency and returns it to the caller under the same
 * "scan_frequency" extra it was opened with. The incoming value sets the two toggles. Tapping a
 * row records the choice and finishes at once, and back navigation finishes with whatever value is
 * held.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class ScanFrequencySetting extends BaseActivity{
    private ToggleButton frequency_50hz_toggle, frequency_60hz_toggle;

    private RelativeLayout frequency_50hz_layout, frequency_60hz_layout;
    
    /**
     * Any incoming value other than 60 checks the 50 Hz toggle, including a missing extra that
     * falls back to 50. The raw value is still what backPressed returns if the user leaves without
     * tapping. For example, an extra of 55 shows 50 Hz yet returns 55.
     */
    private int frequency;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_frequency_setting);
        customTitleBar(R.layout.custom_title_bar_main, R.string.camera_scan_frequency_label, R.string.back_nav_item, 0, 2);
        frequency = getIntent().getIntExtra("scan_frequency", 50);
        initView();
        
    }

    private void initView() {
        frequency_50hz_toggle = (ToggleButton) findViewById(R.id.frequency_50hz_toggle);
        frequency_60hz_toggle = (ToggleButton) findViewById(R.id.frequency_60hz_toggle);
        frequency_50hz_layout = (RelativeLayout) findViewById(R.id.frequency_50hz_layout);
        frequency_60hz_layout = (RelativeLayout) findViewById(R.id.frequency_60hz_layout);
        frequency_50hz_layout.setOnClickListener(this);
        frequency_60hz_layout.setOnClickListener(this);
        if (frequency == 60) {
            frequency_50hz_toggle.setChecked(false);
            frequency_60hz_toggle.setChecked(true);
        } else {
            frequency_50hz_toggle.setChecked(true);
            frequency_60hz_toggle.setChecked(false);
        }
    }
    
    /**
     * Always sends RESULT_OK, so the caller can only tell a plain back press from a choice by
     * comparing the returned value.
     */
    private void backPressed() {
        Intent i = new Intent();
        i.putExtra("scan_frequency", this.frequency);
        this.setResult(RESULT_OK, i);
        finish();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_layout:
            backPressed();
            break;
        case R.id.frequency_50hz_layout: 
            frequency_50hz_toggle.setChecked(true);
            frequency_60hz_toggle.setChecked(false);
            // The field must be set before backPressed, since backPressed reads it to build the
            // result.
            this.frequency = 50;
            backPressed();
            break;
        case R.id.frequency_60hz_layout:
            frequency_50hz_toggle.setChecked(false);
            frequency_60hz_toggle.setChecked(true);
            this.frequency = 60;
            backPressed();
            break;
        default:
            break;
        }
    }
    @Override
    public void onBackPressed() {
        backPressed();
    }
}
