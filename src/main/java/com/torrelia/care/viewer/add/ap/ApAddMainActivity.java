/*
 * Entry screen of the access-point adding flow. The Next button's enabled state and background
 * follow the checkbox. Pressing Next opens ApAddSelectWiFiActivity when the phone reports a
 * network type other than NetworkUtil.TYPE_NONE. With no network, it shows a dialog telling the
 * user to connect the phone to Wi-Fi. The title-bar back and the hardware back key both start
 * CareMainActivity. Page start and end are reported to EventTracker in onResume and onPause.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.NetworkUtil;

public class ApAddMainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox checkbox;
    private Button next_btn;
    private TextView textView2;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The enabled state and background change together, so the gray look matches a disabled
        // button.
        next_btn.setEnabled(isChecked);
        next_btn.setBackgroundResource(isChecked ? R.drawable.care_btn_selector : R.drawable.care_btn_gray_selector);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Any network type other than TYPE_NONE lets the flow continue.
                if (NetworkUtil.getNetworkType(ApAddMainActivity.this) == NetworkUtil.TYPE_NONE) {
                    openConnectWifiDialog();
                } else {
                    Intent intent = new Intent(ApAddMainActivity.this, ApAddSelectWiFiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.back_layout:
                // Starts CareMainActivity without finishing this screen.
                Intent intent = new Intent(ApAddMainActivity.this, CareMainActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_change_ipc_info_title,
                R.string.back_nav_item, 0, 2);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        next_btn = (Button) findViewById(R.id.next_btn);
        textView2 = (TextView) findViewById(R.id.textView2);
        next_btn.setOnClickListener(this);
        checkbox.setOnCheckedChangeListener(this);
        textView2.setText(Html.fromHtml(getResources().getString(R.string.ap_setting_wifi_tips2)));
        DensityUtils.setStatusBarCompat(this, true);
        // This sets the same listener on next_btn a second time. setOnClickListener replaces the
        // earlier listener rather than adding one, so each click is still handled once.
        findViewById(R.id.next_btn).setOnClickListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts CareMainActivity and still passes the event to super, so the default back
        // handling runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(ApAddMainActivity.this, CareMainActivity.class);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume.
        EventTracker.onPageEnd("AP添加");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("AP添加");
        EventTracker.onResume(this);
    }

    /**
     * 提示手机未连接网络
     */
    public void openConnectWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.connect_phone_to_wifi_tips);
        // The dialog can't be dismissed by back or an outside touch, and its only button goes to
        // ApAddWifiSettingsListener.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_btn,
                new ApAddWifiSettingsListener(this, builder));
        builder.show();

    }

}
