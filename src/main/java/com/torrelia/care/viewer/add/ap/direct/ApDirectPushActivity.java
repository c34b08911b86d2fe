/*
 * Reads a ScanResult parcelable rather than a plain SSID string, then sets the three labels and
 * hands both buttons to listener objects that hold this activity.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * Prompt shown once the phone has joined a camera's hotspot ("selected_ap"): it names the hotspot
 * and offers to open the camera in AP-direct mode, passing its extras on, or to close.
 */
public class ApDirectPushActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is turned off before super.onCreate, since it must be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_direct_push);
        // getParcelableExtra yields null when selected_ap is absent, and the label then shows an
        // empty name instead of failing on ap.SSID.
        ScanResult ap = getIntent().getParcelableExtra("selected_ap");
        ((TextView) findViewById(R.id.push_ssid_tv)).setText(String.format(getString(R.string.current_camera_ap_label), ap == null ? "" : ap.SSID));
        ((TextView) findViewById(R.id.push_title_tv)).setText(R.string.ap_direct_title);
        ((TextView) findViewById(R.id.push_next_btn)).setText(R.string.next_step);
        findViewById(R.id.push_close_iv).setOnClickListener(new PushFinishClickListener(this));
        findViewById(R.id.push_next_btn).setOnClickListener(new PushToDeviceClickListener(this));
    }
}
