/*
 * Lets the user pick text or GIF notification pushes for one device and hands the choice back to
 * the caller as an activity result. The device id and current mode arrive as intent extras. A
 * cloud flag from the charge helper gates the GIF option. Tapping a row updates the toggles,
 * stores the mode and finishes at once, and the back bar and back key finish with whatever mode is
 * held. Picking GIF without the cloud flag opens a purchase dialog instead, and a successful
 * return from purchase recomputes both the flag and the mode.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.device2.ChargeHelper;

public class PushModeSettingActivity extends BaseActivity{
    
    private ToggleButton txt_toggle, gif_toggle;

    private RelativeLayout push_txt_layout, push_gif_layout;

    /**
     * Defaults to text push; onCreate overwrites it from the "pushType" extra, whose own fallback
     * is also text.
     */
    private int pushMode = PushType.PUSH_TXT.intValue();
    
    private boolean cloudFlag;
    
    private String deviceId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_mode_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.notification_push_mode_tips, R.string.back_nav_item, 0, 2);
        deviceId = getIntent().getStringExtra("deviceId");
        pushMode = getIntent().getIntExtra("pushType", PushType.PUSH_TXT.intValue());
        // GIF is allowed when the device has an effective package or a still-valid cached time
        // record; either check alone is enough.
        cloudFlag = ChargeHelper.getInstance().hasEffectivePackage(deviceId) || ChargeHelper.getInstance().isTimeCacheValid(this, deviceId);
        initView();
        
    }
    
    private void initView() {
        txt_toggle = (ToggleButton) findViewById(R.id.txt_toggle);
        gif_toggle = (ToggleButton) findViewById(R.id.gif_toggle);
        push_txt_layout = (RelativeLayout) findViewById(R.id.push_txt_layout);
        push_gif_layout = (RelativeLayout) findViewById(R.id.push_gif_layout);
        push_txt_layout.setOnClickListener(this);
        push_gif_layout.setOnClickListener(this);
        // GIF shows as selected only when the incoming mode is GIF and the cloud flag holds;
        // otherwise the text toggle is shown checked.
        if ((pushMode == PushType.PUSH_GIF.intValue()) && cloudFlag) {
            txt_toggle.setChecked(false);
            gif_toggle.setChecked(true);
        } else {
            txt_toggle.setChecked(true);
            gif_toggle.setChecked(false);
        }
    }
    
    /**
     * Every exit goes through here and returns the held mode under "pushType", the key read on
     * entry, always with RESULT_OK.
     */
    private void backPressed() {
        Intent i = new Intent();
        i.putExtra("pushType", this.pushMode);
        this.setResult(RESULT_OK, i);
        finish();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_layout:
            backPressed();
            break;
        case R.id.push_txt_layout:
            txt_toggle.setChecked(true);
            gif_toggle.setChecked(false);
            pushMode = PushType.PUSH_TXT.intValue();
            backPressed();
            break;
        case R.id.push_gif_layout: 
             // Without cloud access the selection is left as it was and the screen stays open.
             if (!cloudFlag) {
                 openDialogToBuyCloud(R.string.client_gif_push_buy_cloud_service_dialog_tips, R.string.cloudlist_cloud_service_get_btn, deviceId);
             } else {
                 gif_toggle.setChecked(true);
                 txt_toggle.setChecked(false);
                 pushMode = PushType.PUSH_GIF.intValue();
                 backPressed();
             }
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onBackPressed() {
        backPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8010: returning from the cloud service purchase screen
        if (requestCode == 8010 && resultCode == RESULT_OK) {
            // Re-checks cloud access after the purchase screen reports success; GIF becomes the
            // held mode only if access now holds, otherwise text, and the toggles are not redrawn.
            cloudFlag = ChargeHelper.getInstance().hasEffectivePackage(deviceId) || 
            ChargeHelper.getInstance().isTimeCacheValid(this, deviceId);
            HmLog.i(TAG, "buy success cloudFlag:" + cloudFlag);
            if (cloudFlag) {
                pushMode = PushType.PUSH_GIF.intValue();
            } else {
                pushMode = PushType.PUSH_TXT.intValue();
            }
        }
    }
}
