/*
 * Offers two radio buttons whose clicks both go to save. save sends the new type with
 * setRecordStreamType and, on a nonzero answer, restores the buttons and stays open. On zero it
 * writes the type into each cached CameraInfo with the same camera id, so later reads of
 * DeviceConfigCache see it, then finishes with the result.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.device.DeviceConfigCache;

import java.util.List;

/**
 * Picks the recording bitstream of one camera: 0 is HD, 1 is VGA ("bitstream_setting"). A choice
 * is sent to the device at once; when the device takes it, the cached camera info is updated and
 * the choice goes back to the caller with RESULT_OK.
 */
public class BitstreamSettingActivity extends BaseActivity {
    private String mDeviceId;
    private int mCameraId;
    private RadioButton hdButton;
    private RadioButton vgaButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitstream_setting);
        customTitleBar(R.layout.custom_title_bar_main, R.string.bitstream_setting_title, R.string.back_nav_item, 0, 2);
        mDeviceId = getIntent().getStringExtra("deviceId");
        mCameraId = getIntent().getIntExtra("cameraId", 0);
        // A missing extra defaults to 1, VGA.
        int streamType = getIntent().getIntExtra("bitstream_setting", 1);
        hdButton = (RadioButton) findViewById(R.id.bitstream_hd_rb);
        vgaButton = (RadioButton) findViewById(R.id.bitstream_vga_rb);
        hdButton.setText(R.string.streamer_qulity_label_hd);
        vgaButton.setText(R.string.streamer_qulity_label_vga);
        // Any value other than 0 checks VGA, so exactly one button is always checked.
        hdButton.setChecked(streamType == 0);
        vgaButton.setChecked(streamType != 0);
        hdButton.setOnClickListener(this);
        vgaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bitstream_hd_rb) {
            save(0);
        } else if (v.getId() == R.id.bitstream_vga_rb) {
            save(1);
        }
    }

    private void save(int streamType) {
        // Only a return of 0 counts as success.
        if (HMViewer.getInstance().getHmViewerCmd().setRecordStreamType(mDeviceId, streamType, mCameraId) != 0) {
            // On failure the buttons are flipped back to the other type; e.g. a failed VGA click
            // (1) checks HD again.
            showToast(R.string.warnning_request_failed);
            // Show the type the device still has.
            hdButton.setChecked(streamType != 0);
            vgaButton.setChecked(streamType == 0);
            return;
        }
        List<CameraInfo> cameras = DeviceConfigCache.getInstance().getDeviceConfig(mDeviceId).getCameraInfoList();
        // A null camera list skips the cache update but still reports success.
        if (cameras != null) {
            for (CameraInfo camera : cameras) {
                // Every camera with this id is updated, not only the first.
                if (camera.getCameraId() == mCameraId) {
                    camera.setRecordStreamType(streamType);
                }
            }
        }
        showToast(R.string.warnning_save_successfully);
        // The caller gets the new type under the same key it passed in.
        setResult(RESULT_OK, new Intent().putExtra("bitstream_setting", streamType));
        finish();
    }
}
