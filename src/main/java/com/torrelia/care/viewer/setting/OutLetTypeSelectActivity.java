/*
 * Lets the user pick one of three outlet types and returns the choice to the caller. The current
 * type arrives in the "outlet_type " extra, and initView checks the matching toggle. Tapping any
 * row checks only that row's toggle, stores its type and finishes at once; back returns the stored
 * value unchanged. Every exit sets RESULT_OK with the type under the same extra key.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixvevan.client.constant.OutLetType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

public class OutLetTypeSelectActivity extends BaseActivity{

    private ToggleButton base_type_toggle;
    private ToggleButton light_type_toggle;
    private ToggleButton fan_type_toggle;
    /**
     * Value returned to the caller; it starts as the incoming extra and changes only when a row is
     * tapped.
     */
    private int outletType;
    private RelativeLayout base_type_layout;
    private RelativeLayout light_type_layout;
    private RelativeLayout fan_type_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView so that the custom title bar can be
        // installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outlet_type_select_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_title_is_none, R.string.back_nav_item, 0, 2);
        // The key includes its trailing space, so the caller must use the identical string. BASE
        // is the default when the extra is absent.
        outletType = getIntent().getIntExtra("outlet_type ", OutLetType.BASE.intValue());
        initView();
    }

    private void initView(){
        base_type_toggle = (ToggleButton) this.findViewById(R.id.base_type_toggle);
        light_type_toggle = (ToggleButton) this.findViewById(R.id.light_type_toggle);
        fan_type_toggle = (ToggleButton) this.findViewById(R.id.fan_type_toggle);

        base_type_layout = (RelativeLayout) this.findViewById(R.id.base_type_layout);
        light_type_layout = (RelativeLayout) this.findViewById(R.id.light_type_layout);
        fan_type_layout = (RelativeLayout) this.findViewById(R.id.fan_type_layout);
        // The rows, not the toggles, receive taps, and onClick below dispatches them.
        base_type_layout.setOnClickListener(this);
        light_type_layout.setOnClickListener(this);
        fan_type_layout.setOnClickListener(this);

        if(outletType == OutLetType.LIGHT.intValue()){
            base_type_toggle.setChecked(false);
            light_type_toggle.setChecked(true);
            fan_type_toggle.setChecked(false);
        }
        else if(outletType == OutLetType.FAN.intValue()){
            base_type_toggle.setChecked(false);
            light_type_toggle.setChecked(false);
            fan_type_toggle.setChecked(true);
        }
        else {
            base_type_toggle.setChecked(true);
            light_type_toggle.setChecked(false);
            fan_type_toggle.setChecked(false);
        }

    }

    private void backPressed(){
        Intent mIntent = new Intent();
        mIntent.putExtra("outlet_type ", outletType);
        // RESULT_OK is set even when nothing changed.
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
            case R.id.back_layout:
                backPressed();
                break;
            case R.id.base_type_layout:
                // Selecting a row closes the screen right away; there is no separate save step.
                base_type_toggle.setChecked(true);
                light_type_toggle.setChecked(false);
                fan_type_toggle.setChecked(false);
                outletType = OutLetType.BASE.intValue();
                backPressed();
                break;
            case R.id.fan_type_layout:
                base_type_toggle.setChecked(false);
                light_type_toggle.setChecked(false);
                fan_type_toggle.setChecked(true);
                outletType = OutLetType.FAN.intValue();
                backPressed();
                break;
            case R.id.light_type_layout:
                base_type_toggle.setChecked(false);
                light_type_toggle.setChecked(true);
                fan_type_toggle.setChecked(false);
                outletType = OutLetType.LIGHT.intValue();
                backPressed();
                break;
            default:
                break;
        }
    }
}
