/*
 * Shows a device's network details. onCreate builds the screen and sends a network-info query for
 * the id in the "deviceId" extra, with a progress dialog up. showNetWorkInfo renders the reply: it
 * shows either the wired row or the Wi-Fi SSID and signal rows, and fills in the IP and MAC. The
 * view fields are assigned only after setContentView, by the subclass that binds them.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.NetWorkType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class NetWorkInfoOldActivity extends BaseActivity {
    @ViewById
    RelativeLayout wired_rl;

    @ViewById
    RelativeLayout wifi_ssid_rl;

    @ViewById
    RelativeLayout wifi_signal_rl;

    @ViewById
    TextView network_type_tv;

    @ViewById
    TextView wifi_ssid_tv;

    @ViewById
    TextView wifi_signal_tv;

    @ViewById
    TextView ip_address_tv;

    @ViewById
    TextView mac_address_tv;

    @ViewById
    ImageView wired_line;

    @ViewById
    ImageView wifi_ssid_line;

    @ViewById
    ImageView wifi_signal_line;

    private String mDeviceId;
    /**
     * Id returned when the network-info query is sent.
     */
    int getNetInfoReqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because the window accepts custom title features only
        // before content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.network_info_main_old);
        customTitleBar(R.layout.custom_title_bar_main, R.string.setting_wifi_setting_label, R.string.back_nav_item,
                R.string.save_btn,
                2);
        getNetWorkInfo();
    }

    private void getNetWorkInfo() {
        progressDialogs();
        mDeviceId = getIntent().getStringExtra("deviceId");
        // The callback is registered on the shared HMViewer instance before the command is sent,
        // so it is in place when the reply arrives.
        HMViewer.getInstance().setGetNetworkInfoCallback(new NetWorkInfoCallbackListener(this));
        getNetInfoReqId = HMViewer.getInstance().getHmViewerCmd().getNetWorkInfo(mDeviceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @UiThread
    void showNetWorkInfo(int connType, String ssid, int signal, String ip, String mac, HmError error) {
        // The dialog closes for every outcome. On an error, or on a connection type that is
        // neither wired nor Wi-Fi, the rows keep their layout defaults.
        dismissDialog();
        if (error == HmError.HM_OK) {
            if (connType == NetWorkType.WIRED.intValue()) {
                wired_rl.setVisibility(View.VISIBLE);
                wifi_ssid_rl.setVisibility(View.GONE);
                wifi_signal_rl.setVisibility(View.GONE);

                wired_line.setVisibility(View.VISIBLE);
                wifi_ssid_line.setVisibility(View.GONE);
                wifi_signal_line.setVisibility(View.GONE);

                network_type_tv.setText(R.string.network_wired_label);
                ip_address_tv.setText(ip);
                mac_address_tv.setText(mac);
            } else if (connType == NetWorkType.WIFI.intValue()) {
                wired_rl.setVisibility(View.GONE);
                wifi_ssid_rl.setVisibility(View.VISIBLE);
                wifi_signal_rl.setVisibility(View.VISIBLE);

                wired_line.setVisibility(View.GONE);
                wifi_ssid_line.setVisibility(View.VISIBLE);
                wifi_signal_line.setVisibility(View.VISIBLE);

                wifi_ssid_tv.setText(ssid);
                // The signal is shown as a percentage, so 75 becomes "75%".
                wifi_signal_tv.setText(signal + "%");
                ip_address_tv.setText(ip);
                mac_address_tv.setText(mac);
            }
        }


    }
}
