/*
 * Lets the user pick one access point from a list of Wi-Fi scan results handed in by the caller,
 * and hands the choice back. initView copies the "wifi_scan_results" extra into scanResultList,
 * puts the count into the title and marks the entry whose SSID matches the "selected_ap" extra.
 * DeviceApAdapter reads scanResultList from the enclosing activity and checks the toggle only on
 * the row at selectedPosition. A tap records the row, returns its ScanResult and finishes.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ApAddSelectDeviceAPActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Backing list shared with DeviceApAdapter; it starts empty, so with no scan-results extra the
     * list shows zero rows and the title count reads 0.
     */
    private List<ScanResult> scanResultList = new ArrayList();
    private TextView title_tv;

    class DeviceApAdapter extends BaseAdapter {
        /**
         * -1 matches no row, so no toggle is checked until a position is set.
         */
        private int selectedPosition = -1;

        DeviceApAdapter() {
        }

        void setSelectedPosition(int i) {
            this.selectedPosition = i;
            // Redraws the visible rows so the previously checked toggle clears and only the new
            // one is checked.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ApAddSelectDeviceAPActivity.this.scanResultList.size();
        }

        @Override
        public Object getItem(int i) {
            return ApAddSelectDeviceAPActivity.this.scanResultList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            DeviceApViewHolder deviceApViewHolder;
            // A recycled row already carries its holder in its tag, so the findViewById lookups
            // run only once per inflated view.
            if (view == null) {
                View inflate = LayoutInflater.from(ApAddSelectDeviceAPActivity.this).inflate(R.layout.device_ap_item, null);
                deviceApViewHolder = new DeviceApViewHolder();
                deviceApViewHolder.ssidText = (TextView) inflate.findViewById(R.id.ap_ssid_tv);
                deviceApViewHolder.ssidToggle = (ToggleButton) inflate.findViewById(R.id.ap_ssid_toggle);
                inflate.setTag(deviceApViewHolder);
                view = inflate;
            } else {
                deviceApViewHolder = (DeviceApViewHolder) view.getTag();
            }
            if (ApAddSelectDeviceAPActivity.this.scanResultList.size() > 0) {
                ScanResult scanResult = ApAddSelectDeviceAPActivity.this.scanResultList.get(i);
                deviceApViewHolder.ssidText.setText(scanResult.SSID);
                // Both branches set the toggle because a recycled view may still show the check
                // state of the row it held before.
                if (this.selectedPosition == i) {
                    deviceApViewHolder.ssidToggle.setChecked(true);
                } else {
                    deviceApViewHolder.ssidToggle.setChecked(false);
                }
            }
            return view;
        }
    }

    class DeviceApViewHolder {
        TextView ssidText;
        ToggleButton ssidToggle;

        DeviceApViewHolder() {
        }
    }

    private DeviceApAdapter deviceApAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        // The custom title feature has to be requested before the content view is set, hence
        // before setContentView below.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.select_device_ap);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_default_password_title, R.string.back_nav_item, 0, 2);
        DensityUtils.applyWindowStyle(this, true);
        initView();
    }

    private void initView() {
        this.title_tv = (TextView) findViewById(R.id.title_tv);
        ListView listView = (ListView) findViewById(R.id.wifi_list_view);
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("wifi_scan_results");
        ScanResult scanResult = (ScanResult) getIntent().getParcelableExtra("selected_ap");
        if (parcelableArrayListExtra != null) {
            this.scanResultList.clear();
            this.scanResultList.addAll(parcelableArrayListExtra);
        }
        // For example, three scan results put 3 into the label's format placeholder.
        this.title_tv.setText(String.format(getString(R.string.cameras_found_label), new Object[]{Integer.valueOf(this.scanResultList.size())}));
        this.deviceApAdapter = new DeviceApAdapter();
        listView.setAdapter(this.deviceApAdapter);
        listView.setOnItemClickListener(this);
        if (this.scanResultList != null && this.scanResultList.size() > 0 && scanResult != null) {
            for (int i = 0; i < this.scanResultList.size(); i++) {
                // Matching is by SSID only; every matching row calls setSelectedPosition, so with
                // duplicate SSIDs the last match is the one checked.
                if (this.scanResultList.get(i).SSID.equals(scanResult.SSID)) {
                    this.deviceApAdapter.setSelectedPosition(i);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.scanResultList != null && this.scanResultList.size() > 0) {
            // Marking the row first shows its toggle checked while the screen finishes.
            this.deviceApAdapter.setSelectedPosition(i);
            ScanResult scanResult = this.scanResultList.get(i);
            Intent intent = new Intent();
            intent.putExtra("selected_ap", scanResult);
            // The caller reads the chosen ScanResult from the "selected_ap" extra, the same key
            // used to pass the preselection in.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
