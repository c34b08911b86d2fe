/*
 * Static information screen about Wi-Fi requirements. It requests a custom title before
 * super.onCreate, sets the layout and a title bar with a back item, then applies DensityUtils to
 * the activity.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.os.Bundle;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.DensityUtils;

public class WifiRequirementActivity
        extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_requirement);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_change_ipc_info_title, R.string.back_nav_item, 0, 2);

        DensityUtils.apply(this, true);

    }

}
