/*
 * Reads and formats the SD card of the device named by the intent's deviceId. onCreate consults
 * the cached device config first. If the device's OS version does not support the SD card flag,
 * settings load at once. Otherwise they load only when the flag reports a card, and an alert is
 * shown when it does not. Loading wakes the device through RequestManager and continues in
 * DeviceAwakeListener. The format button goes through FormatConfirmClickListener and its dialog
 * listener before formatSdCard sends the request.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.FormatSdcardRequest;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.util.StringUtils;

public class DeviceSDSettingActivity extends BaseActivity {
    private Button sd_format;
    private String groupId;
    TextView sd_free;
    String mDeviceId;
    String sd_value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Setup runs on every creation, including recreation from saved state.
        setContentView(R.layout.device_sdcard_setting);
        customTitleBar(R.layout.custom_title_bar_main, R.string.menu_sd_card_setting_label, R.string.back_nav_item, R.string.save_btn, 2);
        groupId = getIntent().getStringExtra("groupId");
        mDeviceId = getIntent().getStringExtra("deviceId");
        DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().getAppVersion();
        initView();

        // For example, a version for which supportsSdCardFlag returns false skips the flag check,
        // so the card is queried even when the flag is false.
        if (!StringUtils.supportsSdCardFlag(DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().getOsVersion())) {
            getSdCardSetting();
        } else {
            if (!DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().isSDCardFlag()) {
                showAlertDialog(getString(R.string.warnning_sd_card_not_found), new com.torrelia.care.viewer.main.FinishOnClickListener(this));
            } else {
                getSdCardSetting();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        sd_free = (TextView) findViewById(R.id.sd_free);
        sd_format = (Button) findViewById(R.id.sd_format);
        RelativeLayout available = (RelativeLayout) findViewById(R.id.available);
        sd_format.setOnClickListener(new FormatConfirmClickListener(this));

    }

    /**
     * 格式化SD卡
     */
    final void formatSdCard() {
        // This method is package-private so FormatSdCardConfirmListener can call it after
        // confirmation. FormatCallback receives the result of the request.
        progressDialogs();
        FormatSdcardRequest formatSdcardRequest = new FormatSdcardRequest(this, mDeviceId);
        formatSdcardRequest.request(new FormatCallback(this));
    }

    private void getSdCardSetting() {
        // The device is woken, and the call waits for it before anything is read.
        // DeviceAwakeListener continues once that finishes.
        progressDialogs(true);
        RequestManager.getInstance().awakeDeviceAndWait(mDeviceId, new DeviceAwakeListener(this));

    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("SD卡容量");
        EventTracker.onPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("SD卡容量");
        EventTracker.onResume(this);

    }
}
