/*
 * Screen that searches the local network for devices and adds one found there. A tap on the search
 * button clears the found list, restarts the search and posts a delayed runnable;
 * onLanSearchDevice collects each device without a group id once per search, and
 * LanSearchDeviceAdapter draws the list with an add button per row. Adding goes through addDevice,
 * which sends AddDeviceByLanSearchRequest only once mDeviceId is set and the device's presence is
 * CANUSE. A DeviceStateEvent for that id retries it, and isAdd keeps the request from being sent
 * twice.
 */
package com.torrelia.care.viewer.add;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.annotation.Marker;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.LanSearchCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.LanSearchDevice;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.AddDeviceByLanSearchRequest;
import com.torrelia.care.viewer.upgrade.LanAddDeviceCallback;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class LanSearchAddActivity extends BaseActivity
        implements LanSearchCallback {
    /**
     * Three view groups: the tips, the device list and the empty view; initView starts with only
     * the tips visible.
     */
    Group add_tips_view;
    TextView device_count_tv;
    private ListView device_listView;
    Group listview_group;
    LanSearchDeviceAdapter lanSearchDeviceAdapter;
    /**
     * Filled by onLanSearchDevice and read by the adapter; it is cleared each time a new search
     * starts.
     */
    List<LanSearchDevice> lanSearchDeviceList = new ArrayList(0);
    HMViewerUser hmViewerUser;
    /**
     * SearchHandler on the main looper, built in the constructor so it exists before onCreate.
     */
    Handler handler = null;
    String mDeviceId;
    Group none_device_view;
    /**
     * StopSearchRunnable, posted on handler 3500 ms after each search starts.
     */
    Runnable runnable;
    Button search_device_btn;

    /**
     * Set once an add request is sent; nothing in this class resets it, so addDevice sends at most
     * one request from here.
     */
    boolean isAdd;

    public LanSearchAddActivity() {
        runnable = new StopSearchRunnable(this);
        handler = new SearchHandler(this, Looper.getMainLooper());
    }

    /**
     * Sends the add request only when no add is pending, mDeviceId is set and the device is
     * usable; otherwise it does nothing and waits for a later state event to call it again.
     */
    final void addDevice() {
        HmLog.i(BaseActivity.TAG, new StringBuilder("addDevice isAdd:").append(isAdd).append(",mDeviceId:").append(mDeviceId).toString());
        if (!isAdd && !TextUtils.isEmpty(mDeviceId)) {
            int deviceState = DeviceManager.getInstance().getPresenceState(mDeviceId);
            HmLog.i(BaseActivity.TAG, new StringBuilder("addDevice devicePresenceState:").append(deviceState).toString());
            if (deviceState == DevicePresenceState.CANUSE.intValue()) {
                isAdd = true;
                (new AddDeviceByLanSearchRequest(this, mDeviceId)).request(new LanAddDeviceCallback(this, mDeviceId));
            }

        }
    }

    private void initData() {
        int type = NetworkUtil.getNetworkType(this);
        String Ssid = NetworkUtil.getWifiSsid(this);
        // Searching is allowed only on Wi-Fi and when the Wi-Fi name does not contain
        // "Care-". Both values are read once, when the screen opens.
        boolean enable = !Ssid.contains("Care-") && type == NetworkUtil.TYPE_WIFI;
        search_device_btn.setEnabled(enable);
        // A disabled button also gets the gray background, so its look matches its state.
        search_device_btn.setBackgroundResource(enable ? R.drawable.care_btn_selector : R.drawable.care_btn_gray_selector);
    }

    /**
     * Must run before initData, which uses search_device_btn.
     */
    private void initView() {
        add_tips_view = findViewById(R.id.add_tips_view);
        listview_group = findViewById(R.id.listview_group);
        none_device_view = findViewById(R.id.none_device_view);
        add_tips_view.setVisibility(View.VISIBLE);
        listview_group.setVisibility(View.GONE);
        none_device_view.setVisibility(View.GONE);
        device_listView = findViewById(R.id.device_listView);
        lanSearchDeviceAdapter = new LanSearchDeviceAdapter();
        device_listView.setAdapter(lanSearchDeviceAdapter);
        search_device_btn = findViewById(R.id.search_device_btn);
        search_device_btn.setOnClickListener(this);
        device_count_tv = findViewById(R.id.device_count_tv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                // The search is stopped before finishing, so it does not keep reporting to this
                // screen.
                hmViewerUser.stopLanSearch();
                finish();
                break;
            case R.id.search_device_btn:
                int type = NetworkUtil.getNetworkType(this);
                // A mobile network means no Wi-Fi, so no search is started.
                if (type == NetworkUtil.TYPE_MOBILE) {
                    showToast(R.string.client_setwifi_not_wifi_tips);
                    return;
                }

                // Clearing first makes the duplicate check in onLanSearchDevice apply per search.
                lanSearchDeviceList.clear();
                progressDialogs();
                // Stopping before starting restarts any search already running.
                hmViewerUser.stopLanSearch();
                hmViewerUser.startLanSearch();
                handler.postDelayed(runnable, 3500L);
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // A window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.lansearch_add_device);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_add_title, R.string.back_nav_item, 0, 2);
        DensityUtils.setStatusBarTranslucent(this, true);
        hmViewerUser = HMViewer.getInstance().getHmViewerUser();
        HMViewer.getInstance().setLanSearchCallback(this);
        // initView comes before initData, which enables or disables the search button it finds.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread; only events for the device being added retry addDevice, others are
     * logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent deviceStateEvent) {
        String deviceId = deviceStateEvent.getDeviceId();
        int deviceState = deviceStateEvent.getDeviceState();
        HmLog.i(BaseActivity.TAG, new StringBuilder("onDeviceStateChange: mDeviceId:").append(deviceId).append(",deviceState:").append(deviceState).toString());
        if (deviceId.equals(mDeviceId)) {
            addDevice();
        }

    }

    @Override
    public void onLanSearchDevice(String license, String groupId, String deviceId, String deviceIp, OSType osType) {
        HmLog.i(BaseActivity.TAG, new StringBuilder("onLanSearchDevice  license:").append(license).append(",groupId:").append(groupId).append(",deviceId:").append(deviceId).append(",deviceIp:").append(deviceIp).append(",osType:").append(osType.intValue()).toString());
        // A device that reports a group id is only logged and never listed.
        if (!TextUtils.isEmpty(groupId)) {
            HmLog.i(BaseActivity.TAG, new StringBuilder("this device has added groupId:").append(groupId).append(",deviceId:").append(deviceId).toString());
        } else {
            // Skip devices that were already found in this search
            for (LanSearchDevice searchedDevice : lanSearchDeviceList) {
                if (searchedDevice.getDeviceId().equals(deviceId)) {
                    return;
                }
            }

            // Reached only for a device id not yet in the list, so a device reported twice in one
            // search is kept once.
            LanSearchDevice lanSearchDevice = new LanSearchDevice();
            lanSearchDevice.setLicense(license);
            lanSearchDevice.setDeviceId(deviceId);
            lanSearchDevice.setDeviceIp(deviceIp);
            lanSearchDevice.setOsType(osType);
            if (!lanSearchDeviceList.contains(lanSearchDevice)) {
                lanSearchDeviceList.add(lanSearchDevice);
            }
        }
    }

    /**
     * onPause and onResume mark the end and start of the same tracked page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("局域网添加");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("局域网添加");
        EventTracker.onResume(this);
    }

    /**
     * Reads lanSearchDeviceList directly; the item id is the position.
     */
    class LanSearchDeviceAdapter extends BaseAdapter {
        public int getCount() {
            return lanSearchDeviceList.size();
        }

        public Object getItem(int position) {
            return lanSearchDeviceList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row keeps its LanSearchViewHolder in the view tag, so findViewById runs only
         * when a row is first inflated.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            LanSearchViewHolder holder;
            View convertView;
            if (view == null) {
                holder = new LanSearchViewHolder();
                convertView = LayoutInflater.from(LanSearchAddActivity.this).inflate(R.layout.lansearch_device_item, null);
                holder.deviceTypeText = convertView.findViewById(R.id.device_type_tv);
                holder.ipText = convertView.findViewById(R.id.device_ip_tv);
                holder.idText = convertView.findViewById(R.id.device_id_tv);
                holder.addButton = convertView.findViewById(R.id.add_device_btn);
                convertView.setTag(holder);
            } else {
                holder = (LanSearchViewHolder) view.getTag();
                convertView = view;
            }

            if (lanSearchDeviceList != null && lanSearchDeviceList.size() > 0) {
                LanSearchDevice device = lanSearchDeviceList.get(position);
                // LINUX devices get one type label, every other OS type the default new-device
                // name.
                if (device.getOsType() == OSType.LINUX) {
                    holder.deviceTypeText.setText(String.format(getString(R.string.device_type_label), getString(R.string.tabbar_deviceList_tips)));
                } else {
                    holder.deviceTypeText.setText(String.format(getString(R.string.device_type_label), getString(R.string.default_new_device_name)));
                }

                holder.ipText.setText(String.format(getString(R.string.device_ip_label), device.getDeviceIp()));
                holder.idText.setText(String.format(getString(R.string.setting_device_id_label), device.getDeviceId()));
                // The listener is set on every bind, so a recycled row's button always adds the
                // device now shown in it.
                holder.addButton.setOnClickListener(new AddLanDeviceClickListener(LanSearchAddActivity.this, device));
            }

            return convertView;
        }
    }

    /**
     * Caches the four views of one row.
     */
    class LanSearchViewHolder {
        Button addButton;
        TextView deviceTypeText;
        TextView idText;
        TextView ipText;
    }
}
