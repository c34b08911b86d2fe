/*
 * Connects to a camera reached through its access point, lists the Wi-Fi networks reported for it,
 * and asks for a password for the network the user taps. onCreate reads ssid, gateip and groupId
 * from the intent and registers this activity as the HMViewer Wi-Fi list callback. It then calls
 * reConnectDevice, which schedules a 30-second timer task. That method either requests the list
 * directly or first resolves the device id from the gateway IP. The id can also arrive later
 * through onDeviceStateEvent, once the device reports the CANUSE presence state. A matching
 * onGetWifiList result replaces wifiList on the main thread and sends MSG_WIFILIST to the handler.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetWifiListCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;

import app.annotation.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Marker
public class ApAddGetWiFiListActivity extends BaseActivity implements AdapterView.OnItemClickListener, GetWifiListCallback {
    /**
     * The message code sent to the handler after onGetWifiList swaps in a new list.
     */
    public static final int MSG_WIFILIST = 1000;
    ListView mWifiListview;
    WifiDataAdapter mAdapter;
    /**
     * Backs the adapter. onGetWifiList replaces the reference outright on the main thread instead
     * of changing the list in place.
     */
    List<WiFiInfo> wifiList = new ArrayList<WiFiInfo>();
    boolean getWifiList;
    boolean connected;

    /**
     * Empty until it is resolved from the gateway IP by connectDevice or onDeviceStateEvent.
     * onDeviceStateEvent takes a different branch while it is still empty.
     */
    String mDeviceId = "";
    String mGateIp;
    /**
     * Compared with the requestId of each onGetWifiList call, and results that carry any other id
     * are ignored.
     */
    int getWifiListReqId;
    HMViewer hmViewer;
    AnimationDrawable animation;
    /**
     * One Timer serves the whole screen, and userCancel and onDestroy cancel it. Once a
     * java.util.Timer is cancelled, further schedule calls throw IllegalStateException.
     */
    private Timer timer = new Timer();

    Handler handler = new ApAddWiFiListHandler(this);

    /**
     * Posted at the start of each connectDevice call, after any pending copy has been removed.
     */
    Runnable connectRunnable = new ApAddConnectDeviceRunnable(this);

    LinearLayout option_layout;

    LinearLayout wifilist_none_layout;
    TextView title_tv;
    private ImageView refresh_iv;
    LinearLayout search_wifi_ll;
    private ImageView search_wifi_iv;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Keeps the row's name TextView in the row view's tag, so recycled rows skip findViewById.
     */
    public static class WifiItemHolder {
        TextView nameText;
    }

    public class WifiDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wifiList.size();
        }

        @Override
        public Object getItem(int position) {
            return wifiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WifiItemHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(ApAddGetWiFiListActivity.this).inflate(
                        R.layout.wifi_list_item, null);
                holder = new WifiItemHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.wifi_name_txt);
                convertView.setTag(holder);
            } else {
                holder = (WifiItemHolder) convertView.getTag();
            }

            // An SSID that starts with a backslash is treated as \x-escaped bytes. Every "\x" is
            // removed and the hex pairs left over are decoded as UTF-8. For example, \x41\x42
            // becomes "4142", then the bytes 0x41 0x42, then "AB".
            String wifiSSID = wifiList.get(position).getWifiSSID();
            if (wifiSSID.startsWith("\\")) {
                String pssid = wifiSSID.replaceAll("\\\\x", "");
                String string = hexStringToString(pssid);
                holder.nameText.setText(string);
            } else {
                holder.nameText.setText(wifiSSID);
            }
            return convertView;
        }

    }

    /**
     * The connect runnable is posted before the id lookup. The list is requested here only when
     * the gateway IP resolves to a non-empty id whose DeviceManager presence state is CANUSE.
     * Otherwise onDeviceStateEvent has to pick it up later.
     */
    private void connectDevice() {
        handler.removeCallbacks(connectRunnable);
        handler.post(connectRunnable);

        DeviceIdBySsidInfo deviceIdFromIp = hmViewer.getHmViewerUser()
                .getDeviceIdFromIp(mGateIp);
        if (deviceIdFromIp != null) {
            mDeviceId = deviceIdFromIp.deviceId;
            HmLog.i(ApAddGetWiFiListActivity.TAG, "connectDevice: mDeviceId:" + mDeviceId);
            if (!TextUtils.isEmpty(mDeviceId)) {
                if (DeviceManager.getInstance().getPresenceState(mDeviceId) == DevicePresenceState.CANUSE.intValue()) {
                    HmLog.i(ApAddGetWiFiListActivity.TAG, "connectDevice: getWifiList");
                    getWifiList();
                }
            }
        }
    }

    /**
     * The request is posted to the handler, so it runs after the caller returns.
     */
    private void getWifiList() {
        handler.post(new ApAddWiFiListRunnable(this));
    }

    /**
     * 16进制字符串装中文字符串
     */
    public static String hexStringToString(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.replace(" ", "");
        // With an odd length the last character is dropped, so "414" gives a single byte, 0x41.
        byte[] bytes = new byte[hexString.length() / 2];
        String subStr;
        for (int i = 0; i < bytes.length; i++) {
            subStr = hexString.substring(i * 2, i * 2 + 2);
            try {
                // A pair that fails to parse leaves a zero byte in its slot, and decoding carries
                // on.
                bytes[i] = (byte) (Integer.parseInt(subStr, 16) & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cleaned hex string is returned only if the UTF-8 decode throws.
        String result = hexString;
        try {
            result = new String(bytes, "utf-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    private void initView() {

        title_tv = (TextView) findViewById(R.id.title_tv);
        wifilist_none_layout = (LinearLayout) this.findViewById(R.id.wifilist_none_layout);
        search_wifi_ll = (LinearLayout) findViewById(R.id.search_wifi_ll);
        refresh_iv = (ImageView) findViewById(R.id.refresh_iv);
        refresh_iv.setOnClickListener(this);
        search_wifi_iv = (ImageView) findViewById(R.id.search_wifi_iv);
        // The background of search_wifi_iv must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) search_wifi_iv.getBackground();

        mWifiListview = (ListView) this.findViewById(R.id.wifi_list_view);
        mWifiListview.setOnItemClickListener(this);
        mAdapter = new WifiDataAdapter();
        mWifiListview.setAdapter(mAdapter);
        mWifiListview.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new ApAddRefreshListener(this));
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.result_points);

        findViewById(R.id.option_tv).setVisibility(View.GONE);
        option_layout = (LinearLayout) findViewById(R.id.option_layout);
        option_layout.setOnClickListener(this);
        opt_icon_image = (ImageView) findViewById(R.id.option_iv);
        opt_icon_image.setVisibility(View.VISIBLE);
        opt_icon_image.setImageResource(R.drawable.store_refresh);
        // The option slot shows a refresh icon but starts invisible.
        option_layout.setVisibility(View.INVISIBLE);
    }


    /**
     * Each call schedules another 30-second ReconnectTimerTask, and earlier ones are not
     * cancelled. The search animation is shown before the connection or list request starts.
     */
    final void reConnectDevice() {
        timer.schedule(new ApAddGetWiFiListActivity.ReconnectTimerTask(), 30 * 1000);
        startAnimation();

        if (connected) {
            getWifiList();
        } else {
            connectDevice();
        }
    }


    /**
     * Only mDeviceId is passed to ApAddWaitingActivityEx, and ssid appears only in the log line.
     * This screen then finishes.
     */
    final void setWifiAndNotifyDeviceToGrp(String ssid, String password) {
        HmLog.i(
                TAG,
                "setWifiAndNotifyDeviceToGrp , mDeviceId:" + mDeviceId
                        + ",mGroupId:" + mGroupId + "ssid:" + ssid);

        Intent intent = new Intent(this, ApAddWaitingActivityEx.class);
        intent.putExtra("deviceId", mDeviceId);
        startActivity(intent);
        finish();
    }

    private void startAnimation() {
        search_wifi_ll.setVisibility(View.VISIBLE);
        animation.start();
    }

    /**
     * Posts through a new main-looper handler, so the stop runs on the UI thread whichever thread
     * calls it.
     */
    final void stopAnimation() {
        new Handler(Looper.getMainLooper()).post(new ApAddStopAnimationRunnable(this));

    }

    private String mSsid;
    private String mGroupId;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // userCancel runs after super's back handling and also disconnects and returns to the main
        // screen.
        userCancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                userCancel();
                break;
            case R.id.option_layout:
                // Clicks on the option slot are turned off before reconnecting, so a second tap
                // can't start another attempt from there.
                option_layout.setClickable(false);
                reConnectDevice();
                break;
            case R.id.refresh_iv:
                reConnectDevice();
                break;
            default:
                break;
        }
    }

    /**
     * The timer is cancelled first so a pending timeout can't fire after the disconnect and
     * navigation.
     */
    private void userCancel() {
        timer.cancel();
        hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
        backToMainActivity();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_wifi_list);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn,
                R.string.client_ap_setting_wifilist_title, 0,
                R.string.cancel_btn, -1);

        // hmViewer must be set before initView and reConnectDevice, because connectDevice and
        // userCancel dereference it.
        hmViewer = HMViewer.getInstance();
        mSsid = getIntent().getStringExtra("ssid");
        mGateIp = getIntent().getStringExtra("gateip");
        mGroupId = getIntent().getStringExtra("groupId");

        HmLog.i(TAG, "connectDevice: mSsid:" + mSsid + ",mGateIp:" + mGateIp + ",mGroupId:" + mGroupId);
        // The callback is registered before reConnectDevice, so a quick reply still reaches
        // onGetWifiList.
        hmViewer.setGetWifiListCallback(this);

        initView();
        reConnectDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting and cancelling here also covers exits that don't go through userCancel,
        // such as finish in setWifiAndNotifyDeviceToGrp.
        hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
        timer.cancel();
    }

    /**
     * EventBus delivers this on the main thread. In both branches the list is fetched only when
     * the event's device equals the resolved id and its state is CANUSE. In that case the state is
     * cached in DeviceConfigCache first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        String deviceId = event.getDeviceId();
        int devicePresenceState = event.getDeviceState();
        HmLog.i(TAG, "onDeviceStateChange: deviceId:" + deviceId + ",devicePresenceState:" + devicePresenceState);

        if (TextUtils.isEmpty(mDeviceId)) {
            HmLog.i(TAG, "mDeviceId is empty");
            // While the id is still unknown, each event first tries to resolve it from the gateway
            // IP.
            DeviceIdBySsidInfo deviceIdFromIp = hmViewer.getHmViewerUser()
                    .getDeviceIdFromIp(mGateIp);
            if (deviceIdFromIp != null) {
                mDeviceId = deviceIdFromIp.deviceId;
                HmLog.i(TAG, "mDeviceId is empty getDeviceIdByIP, mDeviceId" + mDeviceId);
                if (!TextUtils.isEmpty(mDeviceId)) {
                    HmLog.i(TAG, "mDeviceId is empty, devicePresenceState" + devicePresenceState);
                    if (devicePresenceState == DevicePresenceState.CANUSE.intValue()
                            && mDeviceId.equals(deviceId)) {
                        DeviceConfigCache.getInstance().putDeviceIntValue(deviceId, devicePresenceState);
                        getWifiList();
                    }
                }
            }
        } else {
            HmLog.i(TAG, "mDeviceId not empty, devicePresenceState" + devicePresenceState);
            // Once an id is known, events in any state other than CANUSE are only logged. For
            // CANUSE the id is read again from the gateway IP, and the old id is kept when the
            // lookup returns null.
            if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
                DeviceIdBySsidInfo deviceIdFromIp = hmViewer.getHmViewerUser()
                        .getDeviceIdFromIp(mGateIp);
                if (deviceIdFromIp != null) {
                    mDeviceId = deviceIdFromIp.deviceId;
                }
                // If the resolved id is null or empty, the event is skipped.
                if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(deviceId)) {
                    DeviceConfigCache.getInstance().putDeviceIntValue(deviceId, devicePresenceState);
                    getWifiList();
                }
            }
        }
    }

    @Override
    public void onGetWifiList(int requestId, List<WiFiInfo> wifiArray, HmError hmError) {
        HmLog.i(TAG, "onGetWifiList: requestId:" + requestId + ",hmError:" + hmError);
        // Results with another request id or any error other than HM_OK are dropped, and the
        // search animation then keeps running.
        if (getWifiListReqId == requestId && hmError == HmError.HM_OK) {
            final List<WiFiInfo> newList = wifiArray;
            stopAnimation();
            // The list is swapped on the UI thread, and the handler message then refreshes
            // the adapter.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    wifiList = newList;
                    handler.sendEmptyMessage(MSG_WIFILIST);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes the current wifiList, which the adapter also reads directly.
        showWifiSetDlg(wifiList.get(position));
    }

    private Dialog mAddCameraDlg;

    public void showWifiSetDlg(final WiFiInfo wifiInfo) {

        // At most one password dialog is held, and a dialog that is still showing is dismissed
        // before the next one is built.
        if (mAddCameraDlg != null && mAddCameraDlg.isShowing()) {
            mAddCameraDlg.dismiss();
            mAddCameraDlg = null;
        }
        LayoutInflater inflater = LayoutInflater.from(ApAddGetWiFiListActivity.this);
        View v = inflater.inflate(R.layout.wifi_choose_dialog, null);
        final EditText wifi_password = (EditText) v
                .findViewById(R.id.wifi_password);
        mAddCameraDlg = new AlertDialog.Builder(ApAddGetWiFiListActivity.this)
                .setMessage(R.string.client_ap_setting_wifilist_connect_dialog_tips)
                .setView(v)
                .setTitle(R.string.wifi_set_controller_pswd_placeholer)
                .setPositiveButton(
                        R.string.client_ap_setting_wifilist_goto_connect_wifi_label,
                        new ApAddWifiConfirmListener(this, wifi_password, wifiInfo))
                .setNegativeButton(R.string.cancel_btn,
                        new ApAddDismissListener(this)).create();
        mAddCameraDlg.show();
    }

    /**
     * Runs on the Timer's own background thread, so it only posts ApAddListTimeoutRunnable to the
     * handler and doesn't touch any views.
     */
    class ReconnectTimerTask extends TimerTask {
        final ApAddGetWiFiListActivity activity = ApAddGetWiFiListActivity.this;

        @Override
        public void run() {
            handler.post(new ApAddListTimeoutRunnable(this));
        }
    }

}
