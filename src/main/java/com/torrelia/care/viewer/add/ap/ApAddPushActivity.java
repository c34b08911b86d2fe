/*
 * Popup-style screen without a title bar whose two buttons hand this activity to listener objects
 * that either close it or go on.
 */
package com.torrelia.care.viewer.add.ap;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * Prompt shown once the phone has joined a camera's hotspot ("ssid", "gateip", "groupId"): it
 * names the hotspot and offers to go on to the camera's Wi-Fi list, passing its extras on, or to
 * close.
 */
public class ApAddPushActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before any content is added, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_add_push);
        // A missing ssid is shown as an empty name rather than the text null that String.format
        // would print.
        String ssid = getIntent().getStringExtra("ssid");
        ((TextView) findViewById(R.id.push_ssid_tv)).setText(String.format(getString(R.string.current_camera_ap_label), ssid == null ? "" : ssid));
        ((TextView) findViewById(R.id.push_title_tv)).setText(R.string.ap_direct_title);
        ((TextView) findViewById(R.id.push_next_btn)).setText(R.string.next_step);
        findViewById(R.id.push_close_iv).setOnClickListener(new ApAddPushCloseListener(this));
        // ssid is the only extra this screen reads itself.
        findViewById(R.id.push_next_btn).setOnClickListener(new ApAddPushToWiFiListListener(this));
    }
}
