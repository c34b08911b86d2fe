/*
 * Shows the Wi-Fi networks the camera reports for the device id passed in the intent, so the user
 * can pick one and enter its password. getWiFiList hides the list, starts the search animation and
 * sends a request whose callback is handed this activity. WifiDataAdapter renders mWiFiList, and a
 * tapped row opens a password dialog whose connect listener gets the EditText and the chosen
 * WiFiInfo. Reloads come from the refresh icon, the option layout and swipe-to-refresh.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.WifiListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ApConfigGetWiFiListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private AnimationDrawable animation;
    boolean curWired;
    WifiDataAdapter mAdapter;
    private Dialog mAddCameraDlg;
    String mDeviceId;
    String mGroupId;
    ListView mWifiListview;
    /**
     * Both the adapter and onItemClick index this list by the same position.
     */
    List<WiFiInfo> mWiFiList = new ArrayList<>();
    LinearLayout option_layout;
    private ImageView refresh_iv;
    private ImageView search_wifi_iv;
    LinearLayout search_wifi_ll;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView title_tv;
    LinearLayout wifilist_none_layout;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer = new Timer();


    /**
     * Hides the title, list and empty-state views while the request runs, so a stale list is not
     * shown during a reload.
     */
    final void getWiFiList() {
        startAnimation();
        this.title_tv.setVisibility(View.GONE);
        this.mWifiListview.setVisibility(View.GONE);
        this.wifilist_none_layout.setVisibility(View.GONE);
        WifiListRequest wifiListRequest = new WifiListRequest(this, this.mDeviceId);
        wifiListRequest.request(new ApConfigWiFiListCallback(this, wifiListRequest));
    }

    /**
     * Strips spaces, turns each pair of hex digits into one byte and decodes the bytes as UTF-8.
     * Example: "41 42" becomes "4142", then bytes 0x41 and 0x42, then "AB". Null or empty input
     * returns null.
     */
    public static String hexStringToString(String paramString) {
        if ((paramString == null) || (paramString.equals(""))) {
            return null;
        }
        String str = paramString.replace(" ", "");
        // Integer division: with an odd number of digits the last digit is dropped.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = ((byte) (Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16) & 0xFF));
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        try {
            str = new String(bytes, "utf-8");
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return str;
    }

    /**
     * The background of search_wifi_iv must be an AnimationDrawable, or the cast below throws
     * ClassCastException.
     */
    private void initView() {
        this.title_tv = ((TextView) findViewById(R.id.title_tv));
        this.wifilist_none_layout = ((LinearLayout) findViewById(R.id.wifilist_none_layout));
        this.search_wifi_ll = ((LinearLayout) findViewById(R.id.search_wifi_ll));
        this.refresh_iv = ((ImageView) findViewById(R.id.refresh_iv));
        this.refresh_iv.setOnClickListener(this);
        this.search_wifi_iv = ((ImageView) findViewById(R.id.search_wifi_iv));
        this.animation = ((AnimationDrawable) this.search_wifi_iv.getBackground());
        this.mWifiListview = ((ListView) findViewById(R.id.wifi_list_view));
        this.mWifiListview.setOnItemClickListener(this);
        this.mAdapter = new WifiDataAdapter();
        this.mWifiListview.setAdapter(this.mAdapter);
        this.mWifiListview.setVisibility(View.GONE);
        this.swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new ApConfigRefreshListener(this));
        this.swipeRefreshLayout.setColorSchemeResources(new int[]{R.color.red, R.color.blue, R.color.result_points});
        this.findViewById(R.id.option_tv).setVisibility(View.GONE);
        this.option_layout = ((LinearLayout) findViewById(R.id.option_layout));
        this.option_layout.setOnClickListener(this);
        opt_icon_image = (ImageView) findViewById(R.id.option_iv);
        opt_icon_image.setVisibility(View.VISIBLE);
        opt_icon_image.setImageResource(R.drawable.store_refresh);
        // The option layout starts hidden even though its click handler and refresh icon are set
        // up.
        this.option_layout.setVisibility(View.INVISIBLE);
    }

    private void startAnimation() {
        this.search_wifi_ll.setVisibility(View.VISIBLE);
        this.animation.start();
    }

    final void stopAnimation() {
        this.animation.stop();
    }

    @Override
    public void onClick(View paramView) {
        super.onClick(paramView);
        switch (paramView.getId()) {
            default:
                return;
            case R.id.option_layout:
                this.option_layout.setClickable(false);
                getWiFiList();
                return;
            case R.id.refresh_iv:
                getWiFiList();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(paramBundle);
        setContentView(R.layout.ap_setting_wifi_list);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_wifilist_title, 0, R.string.cancel_btn, -1);
        this.mDeviceId = getIntent().getStringExtra("deviceId");
        this.mGroupId = getIntent().getStringExtra("groupId");
        this.curWired = getIntent().getBooleanExtra("cur_wired", false);
        initView();
        getWiFiList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        showWifiSetDlg(this.mWiFiList.get(paramInt));
    }

    /**
     * Dismisses a dialog that is still showing, so mAddCameraDlg tracks a single dialog. The
     * password EditText and the chosen network go to the connect listener, which reads them when
     * the button is pressed.
     */
    public void showWifiSetDlg(WiFiInfo paramWiFiInfo) {
        if ((this.mAddCameraDlg != null) && (this.mAddCameraDlg.isShowing())) {
            this.mAddCameraDlg.dismiss();
            this.mAddCameraDlg = null;
        }
        View localView = LayoutInflater.from(this).inflate(R.layout.wifi_choose_dialog, null);
        final EditText localEditText = (EditText) localView.findViewById(R.id.wifi_password);
        this.mAddCameraDlg = new AlertDialog.Builder(this).setMessage(R.string.client_ap_setting_wifilist_connect_dialog_tips).setView(localView).setTitle(R.string.wifi_set_controller_pswd_placeholer).setPositiveButton(R.string.client_ap_setting_wifilist_goto_connect_wifi_label, new ApConfigConnectClickListener(this, localEditText, paramWiFiInfo)).setNegativeButton(R.string.cancel_btn, new ApConfigDismissListener(this)).create();
        this.mAddCameraDlg.show();
    }

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView nameText;
        ImageView signalImage;
        ImageView lockImage;
    }

    public class WifiDataAdapter
            extends BaseAdapter {
        public WifiDataAdapter() {
        }

        @Override
        public int getCount() {
            return ApConfigGetWiFiListActivity.this.mWiFiList.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return ApConfigGetWiFiListActivity.this.mWiFiList.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        /**
         * Reuses paramView when given, otherwise inflates a row and attaches a new ViewHolder. It
         * sets the signal icon and lock visibility, then the SSID, hex-decoded when escaped.
         */
        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            ViewHolder mHolder;
            if (paramView == null) {
                paramView = LayoutInflater.from(ApConfigGetWiFiListActivity.this).inflate(R.layout.wifi_list_item, null);
                mHolder = new ViewHolder();
                mHolder.nameText = ((TextView) paramView.findViewById(R.id.wifi_name_txt));
                mHolder.lockImage = ((ImageView) paramView.findViewById(R.id.imageView3));
                mHolder.signalImage = ((ImageView) paramView.findViewById(R.id.wifi_img));
                paramView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) paramView.getTag();
            }
            WiFiInfo localWiFiInfo = mWiFiList.get(paramInt);
            String str = localWiFiInfo.getWifiSSID();
            // Strength maps to three icons: at most 33 is level 1, 34 to 67 is level 2, above 67
            // is level 3. For example, 50 shows level 2.
            paramInt = localWiFiInfo.getSignalStrength();

            if (paramInt <= 33) {
                mHolder.signalImage.setImageResource(R.mipmap.wifi_length1);
            } else if ((paramInt > 33) && (paramInt <= 67)) {
                mHolder.signalImage.setImageResource(R.mipmap.wifi_length2);
            } else {
                mHolder.signalImage.setImageResource(R.mipmap.wifi_length3);
            }

            if (localWiFiInfo.isEncrypted()) {
                mHolder.lockImage.setVisibility(View.VISIBLE);
            } else {
                mHolder.lockImage.setVisibility(View.GONE);
            }

            // SSIDs with non-ASCII characters arrive as "\xNN" escaped hex bytes
            if (str.startsWith("\\")) {
                // The regex removes each literal "\x", so "\xE4\xB8" becomes "E4B8" before the hex
                // pairs are decoded.
                mHolder.nameText.setText(ApConfigGetWiFiListActivity.hexStringToString(str.replaceAll("\\\\x", "")));
            } else {
                mHolder.nameText.setText(str);
            }

            return paramView;
        }
    }
}
