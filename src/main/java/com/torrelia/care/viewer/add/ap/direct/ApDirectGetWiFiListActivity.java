/*
 * Lists the Wi-Fi networks that a camera reports over its hotspot and lets the user pick one and
 * type a password. onCreate reads the device and group ids, wires the list, swipe-refresh and
 * refresh controls, and sends a WifiListRequest whose callback gets this activity. The adapter
 * draws from the shared wifiList field, showing signal strength as one of three icons and turning
 * hex-escaped SSIDs into text. Tapping a network opens a password dialog.
 * setWifiAndNotifyDeviceToGrp then passes the choice, together with the device, group and
 * previous-SSID extras, to the waiting screen and closes this one.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.WifiListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点直连设置WIFI页面
 */
public class ApDirectGetWiFiListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Read from the "deviceId" extra. It is sent with each list request and passed on to the
     * waiting screen.
     */
    private String mDeviceId;
    /**
     * Read from the "groupId" extra and only passed on. It is null when the extra is absent.
     */
    private String mGroupId;
    ListView mWifiListview;
    WifiDataAdapter mAdapter;
    /**
     * Package-visible, so classes in this package can fill it. The adapter reads it on every
     * getCount and getView call, so changes appear only after the adapter is told the data
     * changed.
     */
    List<WiFiInfo> wifiList = new ArrayList<WiFiInfo>();
    /**
     * Holds at most one network dialog. A new one replaces and dismisses an older one that is
     * still showing.
     */
    private Dialog mAddCameraDlg;

    // 标题
    TextView title_tv;
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout option_layout;

    LinearLayout wifilist_none_layout;// 无提示
    LinearLayout search_wifi_ll;
    private ImageView refresh_iv;
    private ImageView search_wifi_iv;
    private AnimationDrawable animation;

    /**
     * 获取热点下的wifi列表
     */
    final void getWiFiList() {
        // Starts the search animation before the request. stopAnimation is package-visible, and
        // nothing in this class calls it.
        startAnimation();
        WifiListRequest request = new WifiListRequest(this, mDeviceId);
        GetWiFiListCallback getWiFiListCallback = new GetWiFiListCallback(this, request);
        request.request(getWiFiListCallback);
    }

    /**
     * Inner class, so it reads the activity's wifiList directly rather than keeping its own copy.
     */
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
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WifiItemHolder holder;
            // Inflates a row only when there is no recycled view. A recycled view keeps its
            // WifiItemHolder in its tag, so its children are not looked up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(ApDirectGetWiFiListActivity.this).inflate(R.layout.wifi_list_item,
                        null);
                holder = new WifiItemHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.wifi_name_txt);
                holder.lockIcon = (ImageView) convertView.findViewById(R.id.imageView3);
                holder.signalIcon = (ImageView) convertView.findViewById(R.id.wifi_img);
                convertView.setTag(holder);
            } else {
                holder = (WifiItemHolder) convertView.getTag();
            }

            WiFiInfo wifiInfo = wifiList.get(position);
            String ssid = wifiInfo.getWifiSSID();
            int signalStrength = wifiInfo.getSignalStrength();
            // Three bands: 33 or below, 34 to 67, and above 67. For example, a strength of 50 gets
            // wifi_length2, and a negative value gets wifi_length1.
            if (signalStrength <= 33) {
                holder.signalIcon.setImageResource(R.mipmap.wifi_length1);
            } else if (signalStrength > 33 && signalStrength <= 67) {
                holder.signalIcon.setImageResource(R.mipmap.wifi_length2);
            } else {
                holder.signalIcon.setImageResource(R.mipmap.wifi_length3);
            }

            if (wifiInfo.isEncrypted()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }

            // An SSID starting with a backslash is treated as \x-escaped hex. Every "\x" is
            // removed and the remaining hex pairs are decoded, so "\xAB\xCD" becomes "ABCD", which
            // is two bytes.
            if (ssid.startsWith("\\")) {
                String decodedSsid = hexStringToString(ssid.replaceAll("\\\\x", ""));
                holder.nameText.setText(decodedSsid);
            } else {
                holder.nameText.setText(ssid);
            }

            return convertView;
        }
    }

    // 十六进制转换为字符串，汉字中文原来是utf-8的
    public static String hexStringToString(String hexString) {
        // Returns null for null or empty input.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.replace(" ", "");
        // Each byte takes two hex characters, and a trailing odd character is ignored. Five
        // characters give two bytes.
        byte[] baKeyword = new byte[hexString.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // A pair that fails to parse is logged and leaves that byte as zero, and decoding
                // continues with the next pair.
                baKeyword[i] = (byte) (0xff & Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Decodes the bytes as UTF-8. If that fails, the space-stripped hex string itself is
            // returned.
            hexString = new String(baKeyword, "utf-8");
            new String();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hexString;
    }

    /**
     * View holder cached in each row's tag.
     */
    public static class WifiItemHolder {
        TextView nameText;
        ImageView lockIcon;
        ImageView signalIcon;
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);

        wifilist_none_layout = (LinearLayout) findViewById(R.id.wifilist_none_layout);
        search_wifi_ll = (LinearLayout) findViewById(R.id.search_wifi_ll);
        refresh_iv = (ImageView) findViewById(R.id.refresh_iv);
        refresh_iv.setOnClickListener(this);

        search_wifi_iv = (ImageView) findViewById(R.id.search_wifi_iv);
        // The search icon's background must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) search_wifi_iv.getBackground();

        mWifiListview = (ListView) findViewById(R.id.wifi_list_view);
        mWifiListview.setOnItemClickListener(this);
        mAdapter = new WifiDataAdapter();
        mWifiListview.setAdapter(mAdapter);
        // The list starts hidden. Nothing in this class makes it visible again.
        mWifiListview.setVisibility(View.GONE);



        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is handled by a separate listener that gets this activity.
        swipeRefreshLayout.setOnRefreshListener(new ApDirectWiFiListRefreshListener(this));
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.result_points);

        this.findViewById(R.id.option_tv).setVisibility(View.GONE);
        option_layout = (LinearLayout) this.findViewById(R.id.option_layout);
        option_layout.setOnClickListener(this);
        opt_icon_image = (ImageView) this.findViewById(R.id.option_iv);
        opt_icon_image.setVisibility(View.VISIBLE);
        opt_icon_image.setImageResource(R.drawable.store_refresh);
        // An invisible view takes no clicks, so the option_layout branch of onClick cannot run
        // while it stays invisible.
        option_layout.setVisibility(View.INVISIBLE);

    }

    /*
         * Activity 创建
         */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before setContentView. customTitleBar fills
        // it with a layout that has a cancel button.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_wifi_list);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_wifilist_title,
                0, R.string.cancel_btn, -1);
        Intent intent = getIntent();
        mDeviceId = intent.getStringExtra("deviceId");
        mGroupId = intent.getStringExtra("groupId");
        initView();
        // Fetches the list once on creation. Later fetches come from the refresh icon, the option
        // layout or pull-to-refresh.
        getWiFiList();
    }

    /*
         * Activity Destory
         */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();// 用户取消
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_layout:// 返回
            {
                userCancel();// 用户取消
            }
            break;
            case R.id.refresh_iv:// 刷新
            {
                getWiFiList();
            }
            break;
            case R.id.option_layout:// 刷新
            {
                // Disables the option layout while fetching. Nothing in this class enables it
                // again.
                option_layout.setClickable(false);
                getWiFiList();
            }
            break;
            default:
                break;
        }

    }

    /**
     * Finishes after starting the waiting screen, so back from there does not return to this list.
     */
    final void setWifiAndNotifyDeviceToGrp(String wifi_ssid, String wifi_pwd) {
        HmLog.i(BaseActivity.TAG, "setWifiAndNotifyDeviceToGrp , mDeviceId:" + mDeviceId + ",mGroupId:" + mGroupId
                + "ssid:" + wifi_ssid);
        Intent intent = new Intent(this, ApDirectWaitingActivity.class);

        intent.putExtra("deviceId", mDeviceId);
        intent.putExtra("groupId", mGroupId);

        intent.putExtra("ssid", wifi_ssid);
        intent.putExtra("wifi_pwd", wifi_pwd);
        // The phone's Wi-Fi before it joined the camera's hotspot, for the waiting screen to rejoin.
        intent.putExtra("before_ssid", getIntent().getStringExtra("before_ssid"));

        startActivity(intent);
        this.finish();
    }

    private void startAnimation() {
        search_wifi_ll.setVisibility(View.VISIBLE);
        animation.start();
    }

    final void stopAnimation() {
        animation.stop();
    }

    /**
     * 用户取消,直接返回
     */
    private void userCancel() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WiFiInfo wiFiInfo = wifiList.get(position);
        showWifiSetDlg(wiFiInfo);
    }

    public void showWifiSetDlg(WiFiInfo wiFiInfo) {
        // Dismisses a dialog that is still showing before building a new one.
        if (mAddCameraDlg != null && mAddCameraDlg.isShowing()) {
            mAddCameraDlg.dismiss();
            mAddCameraDlg = null;
        }
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.wifi_choose_dialog, null);
        EditText wifiPasswordEditText = (EditText) dialogLayout.findViewById(R.id.wifi_password);
        // The confirm listener receives the password field and the chosen network.
        WiFiPasswordConfirmListener wiFiPasswordConfirmListener = new WiFiPasswordConfirmListener(this,
                wifiPasswordEditText, wiFiInfo);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.client_ap_setting_wifilist_connect_dialog_tips).setView(dialogLayout)
                .setTitle(wiFiInfo.getWifiSSID())
                .setPositiveButton(R.string.client_ap_setting_wifilist_goto_connect_wifi_label, wiFiPasswordConfirmListener)
                .setNegativeButton(R.string.cancel_btn, new DismissDialogListener(this));
        mAddCameraDlg = builder.create();
        mAddCameraDlg.show();
    }
}
