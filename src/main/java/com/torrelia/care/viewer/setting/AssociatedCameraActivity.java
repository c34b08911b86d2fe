/*
 * Shows which camera a newly added sensor is tied to, reading only intent extras and caches. The
 * camera's name comes from DeviceConfigCache through its DeviceInfo, falling back to the default
 * new-device name when the config, info or name is missing or empty. Its snapshot is loaded by
 * ImageLoader.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.DeviceInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device.DeviceConfigCache;

/**
 * Shown after a sensor has been added: the sensor's icon ("ICON") and the camera it is paired
 * with ("DEVICE_ID"), by name and snapshot. "Done" closes the screen.
 */
public class AssociatedCameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_camera);
        customTitleBar(R.layout.custom_title_bar_main, R.string.pair_with_camera_label, R.string.back_nav_item, 0, 2);
        int icon = getIntent().getIntExtra("ICON", 0);
        String deviceId = getIntent().getStringExtra("DEVICE_ID");
        // 0 keeps the icon set in the layout, since 0 is not a valid resource id.
        if (icon != 0) {
            ((ImageView) findViewById(R.id.associated_dac_iv)).setImageResource(icon);
        }
        // The null checks below cover a device with no cached config or info.
        DeviceConfig config = DeviceConfigCache.getInstance().getDeviceConfig(deviceId);
        DeviceInfo info = config == null ? null : config.getDeviceInfo();
        String name = info == null ? null : info.getDeviceName();
        ((TextView) findViewById(R.id.associated_camera_name_tv)).setText(TextUtils.isEmpty(name) ? getString(R.string.default_new_device_name) : name);
        ImageView snapshot = (ImageView) findViewById(R.id.associated_camera_iv);
        snapshot.setTag(deviceId);
        ImageLoader.getInstance().showImage(deviceId, snapshot);
        // The done button is the only click handler set here.
        findViewById(R.id.associated_done_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.associated_done_btn) {
            finish();
        }
    }
}
