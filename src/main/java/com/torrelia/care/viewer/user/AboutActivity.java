/*
 * Shows the about screen: it lays out the page under the shared custom title bar and fills the
 * version label with the app's version name, formatted into the about_controller_version_num
 * string.
 */
package com.torrelia.care.viewer.user;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.util.DensityUtils;

public class AboutActivity extends BaseActivity {
    private TextView version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // The custom title must be requested before setContentView, so it comes after
        // super.onCreate but ahead of the layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.about_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.personal_about_label, R.string.back_nav_item, 0, 2);
        version_tv = (TextView) findViewById(R.id.version_tv);
        version_tv.setText(String.format(getString(R.string.about_controller_version_num), DensityUtils.getVersionName(this)));
    }
}
