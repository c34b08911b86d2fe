/*
 * Builds the list of add methods into a RecyclerView, and a tap starts the matching add screen and
 * closes this one. The list order and the position checks in addBy must agree: QR code is always
 * first, followed by the hotspot and local-network entries when they are present.
 */
package com.torrelia.care.viewer.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DistributionNetAdapter;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.model.LabeledCount;

import java.util.ArrayList;
import java.util.List;

/**
 * Offered when adding a camera failed: starts the add again by another way (QR code, the camera's
 * hotspot, or a search on the local network). A 4G camera ("device_type" "4g_device") can only be
 * added by QR code.
 */
public class OtherWayAddDeviceActivity extends BaseActivity {
    private String mDeviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate and setContentView, so the
        // custom title bar from customTitleBar can be installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_way_add_device);
        customTitleBar(R.layout.custom_title_bar_main, R.string.select_other_way_add_label, R.string.back_nav_item, 0, 2);
        mDeviceType = getIntent().getStringExtra("device_type");
        List<LabeledCount> ways = new ArrayList<>();
        ways.add(new LabeledCount(getString(R.string.add_device_by_qrcode_tips), R.drawable.qrcode));
        // For a 4G camera the list holds only position 0, so addBy can only reach its QR code
        // branch.
        if (!"4g_device".equals(mDeviceType)) {
            ways.add(new LabeledCount(getString(R.string.add_device_by_ap_tips), R.drawable.apwifi));
            ways.add(new LabeledCount(getString(R.string.device_add_by_wired_network_btn), R.drawable.localnet));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DistributionNetAdapter adapter = new DistributionNetAdapter(this, ways, R.layout.capture_item_layout);
        adapter.setOnItemClickListener(this::addBy);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Position follows the list built in onCreate: 0 is QR code, 1 the hotspot, and anything else
     * the local-network search.
     */
    private void addBy(int position) {
        Intent intent;
        if (position == 0) {
            intent = new Intent(this, QRAddMainActivity.class);
            intent.putExtra("qr_setwifi", false);
            // A missing device_type is passed on as wifi_device, so the QR screen always receives
            // a type.
            intent.putExtra("device_type", mDeviceType == null ? "wifi_device" : mDeviceType);
        } else if (position == 1) {
            intent = new Intent(this, ApDirectResetActivity.class);
        } else {
            intent = new Intent(this, LanSearchAddActivity.class);
        }
        startActivity(intent);
        // finish takes this chooser off the back stack, so Back from the new screen does not
        // return here.
        finish();
    }
}
