/*
 * Country picker backed by SMSSDK. At creation it registers a CountryListListener and asks SMSSDK
 * for the supported countries, and onCountryListGot stores each zone's rule in mCountryRules. A
 * list tap returns zone_name and zone_code with RESULT_OK only when the tapped zone has a stored
 * rule. Other zones show the SDK's not-supported string and keep the picker open. The listener is
 * unregistered in onDestroy.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.CountryListView;
import cn.smssdk.gui.GroupListView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryPickerActivity extends BaseActivity implements GroupListView.OnItemClickListener {
    private EditText etSearch;
    private CountryListView listView;
    private EventHandler handler;
    private HashMap<String, String> mCountryRules;
    private static final String DEFAULT_COUNTRY_ID = "42";
    private String currentId = DEFAULT_COUNTRY_ID;
    private String mID;
    private String currentCode;

    /**
     * Skips the request when rules are already loaded, so a second listener is not registered.
     * Otherwise the listener is registered before the request, so it is in place when the reply
     * arrives.
     */
    private void getCountryList() {
        if (mCountryRules != null && mCountryRules.size() > 0) {
            return;
        }
        // 获取支持的国家列表
        handler = new CountryListListener(this);
        SMSSDK.registerEventHandler(handler);
        SMSSDK.getSupportedCountries();
    }

    private void initView() {
        View ivBack = findViewById(R.id.back_layout);
        ivBack.setOnClickListener(this);
        listView = (CountryListView) findViewById(R.id.country_listview);
        listView.setOnItemClickListener(this);
        getCountryList();
    }

    /**
     * Entries without a zone or rule are skipped, and a repeated zone keeps the last rule. The map
     * is created lazily, so if no entry is usable it stays null and every tap counts as
     * unsupported.
     */
    final void onCountryListGot(ArrayList<HashMap<String, Object>> countries) {
        // 解析国家列表
        for (HashMap<String, Object> country : countries) {
            String code = (String) country.get("zone");
            String rule = (String) country.get("rule");
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(rule)) {
                continue;
            }

            if (mCountryRules == null) {
                mCountryRules = new HashMap<String, String>();
            }

            mCountryRules.put(code, rule);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_picker_main);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(handler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onItemClick(GroupListView parent, View view, int groupPosition, int childPosition) {
        // A negative childPosition is ignored.
        if (childPosition >= 0) {
            // Index 0 is returned as the name, index 1 is both the rule key and the returned zone
            // code, and index 2 is kept in mID.
            String[] country = listView.getCountry(groupPosition, childPosition);
            // 不支持的国家只提示
            if (mCountryRules != null && mCountryRules.containsKey(country[1])) {
                mID = country[2];
            } else {
                // The message is looked up by resource name in the SDK's strings. If none is
                // found, the tap does nothing visible.
                int resId = ResHelper.getStringRes(this, "smssdk_country_not_support_currently");
                if (resId > 0) {
                    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            HmLog.i(TAG, "select country name:" + country[0] + ",code:" + country[1]);
            // 传递数据
            Intent intent = new Intent();
            // These extras are what BindPhoneNumberActivity.onActivityResult reads for request
            // 1000.
            intent.putExtra("zone_name", country[0]);
            intent.putExtra("zone_code", country[1]);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("国家地区");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("国家地区");
        EventTracker.onResume(this);
    }
}
