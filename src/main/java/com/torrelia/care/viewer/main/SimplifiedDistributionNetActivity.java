/*
 * An activity that lists five add-device options, each a label string paired with an icon, in a
 * single-column list. Clicks on the list go to AddDeviceItemListener. startAddDevice opens
 * CaptureOneActivity for a result, and when that screen or one started with request code 200
 * returns, this activity finishes. It fades in when created and turns off the transition animation
 * when paused.
 */
package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DistributionNetAdapter;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.model.LabeledCount;
import com.torrelia.care.viewer.widget.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimplifiedDistributionNetActivity extends CaptureTwoActivity {

    private RecyclerView mRecyclerView;

    /**
     * Asks for the camera permission, using a rationale string from resources, through the
     * inherited requestPermission, and passes startAddDevice as the action to run.
     */
    final void applyCameraPermission() {
        requestPermission("android.permission.CAMERA", getString(R.string.permission_camera), () -> startAddDevice());
    }

    /**
     * Builds the five label and icon entries in a fixed order. The adapter and the click listener
     * each get a list from this method, so reordering the entries here changes both the display
     * and the list the listener holds.
     */
    private List<LabeledCount> getData() {
        List<LabeledCount> mData = new ArrayList<LabeledCount>();
        mData.add(new LabeledCount(getResources().getString(R.string.add_device_by_qrcode_tips), R.drawable.qrcode));
        mData.add(new LabeledCount(getResources().getString(R.string.add_device_by_ap_tips), R.drawable.apwifi));
        mData.add(new LabeledCount(getResources().getString(R.string.device_add_by_wired_network_btn), R.drawable.localnet));
        mData.add(new LabeledCount(getResources().getString(R.string.add_device_by_scan_it), R.drawable.scan));
        mData.add(new LabeledCount(getResources().getString(R.string.device_multiscreen_name), R.drawable.multiscreen));
        return mData;
    }
    private void initRecyclerView() {
        // A span count of 1 lays the grid out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        List<LabeledCount> mData = getData();
        // getData is called a second time here, so the adapter holds its own list, separate from
        // mData. The click listener gets mData, which has the same entries in the same order.
        BaseRecyclerAdapter<LabeledCount> mAdapter = new DistributionNetAdapter(this, getData(), R.layout.capture_item_layout);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AddDeviceItemListener(this, mData));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 8015: back from the scan screen started by startAddDevice
        if((requestCode == 200)||(requestCode == 8015))
        {
            // For these two request codes the screen closes whatever the result code is, including
            // a cancel.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set in this class, so the lookup relies on the layout installed by
        // super.onCreate. It must come before initRecyclerView, which dereferences mRecyclerView.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initRecyclerView();
        // Fades this screen in and gives the outgoing screen no exit animation.
        overridePendingTransition(R.anim.anim_fade_in, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("============", "onDestroy()");
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause, so leaving this screen plays no transition.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    public void startAddDevice() {
        EventTracker.trackHpTopButton(this, "扫一扫");
        Intent intent = new Intent();
        intent.setClass(this, CaptureOneActivity.class);
        intent.putExtra("qrcode_type", 3);
        // The request code 8015 matches the check in onActivityResult, which finishes this
        // activity when the capture screen returns.
        startActivityForResult(intent, 8015);
    }
}
