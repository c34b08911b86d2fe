/*
 * Prompts the user to attach an external sensor for the device named in the launching intent. The
 * add button is handled by AntennaPermissionClickListener and the back row by FinishClickListener.
 * applyCameraPermission requests the camera permission and, when it is granted, runs addDAC, which
 * checks the cached antenna flag and then either opens the QR scan screen or shows a tip.
 */
package com.torrelia.care.viewer.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvevan.client.bean.DeviceInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CaptureOneActivity;
import com.torrelia.framwork.device.DeviceConfigCache;

public class DeviceNotConnectAntennaActivity extends BaseActivity {

    private Button add_sensor_btn;
    private LinearLayout back_linlayout;
    private String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so it runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_external_sensor_layout);
        deviceId = getIntent().getStringExtra("deviceId");
        add_sensor_btn = (Button) findViewById(R.id.add_sensor_btn);
        back_linlayout = (LinearLayout) findViewById(R.id.back_layout);
        add_sensor_btn.setOnClickListener(new AntennaPermissionClickListener(this));
        back_linlayout.setOnClickListener(new FinishClickListener(this));
    }
    /**
     * Opens the QR scanner with qrcode_type 2 only when the cached DeviceInfo exists and reports
     * an antenna, and this screen closes immediately after launching it.
     */
    private void addDAC() {
        DeviceInfo deviceInfo = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDeviceInfo();
        if(deviceInfo != null && deviceInfo.isAntennaFlag()){
            Intent intent = new Intent(this, CaptureOneActivity.class);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("qrcode_type", 2);
            startActivityForResult(intent, 8016);
            this.finish();
        }else{
            showToast(R.string.check_antenna_tips);
        }

    }
    /**
     * Visible within the package; addDAC runs only as the grant callback passed to
     * BaseActivity.requestPermission.
     */
    final void applyCameraPermission() {
        requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_camera),
            () -> {
                addDAC();
            });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
