/*
 * Looks up another account by phone number plus dialling code, or by email, and then grants that
 * account access to the device group passed in the intent. A lookup click starts one of two
 * requests behind a progress dialog. getUserIdSuccess takes the found user id, keeps it in
 * mShareUserId and shows a confirmation overlay. The share button then sends an authorization
 * request for groupId and that id. The dialling code is held as the text of area_cede_tv, and the
 * country picker can change it.
 */
package com.torrelia.care.viewer.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.AuthorizeUserAccessRequest;
import com.torrelia.care.viewer.request.GetAccountInfoByEmailRequest;
import com.torrelia.care.viewer.request.GetAccountInfoByPhoneRequest;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.device.CountryCodeCache;
import com.torrelia.care.viewer.login.CountryPickerActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.framwork.util.StringUtils;

import java.util.HashMap;

public class ShareByAccountActivity extends BaseActivity {
    private EditText account_et;
    private TextView area_cede_tv;
    LinearLayout area_cede_layout;
    private TextView mobile_tv;
    private TextView nickname_tv;
    private Button get_accountInfo_btn;
    private Button share_btn;
    private RelativeLayout share_close_rl;
    ConstraintLayout share_confirm_layout;
    RelativeLayout share_confirm_bg;
    private String countryName;
    private String countryCode;
    private InputMethodManager inputMethodManager;
    private String account;
    private String deviceId;
    private String groupId;
    /**
     * Makes onClick use the email lookup instead of the phone lookup. No method of this class
     * assigns it, so it is false unless something elsewhere in the package sets it.
     */
    boolean isEmailAccount;

    /**
     * Id from the last non-empty lookup. share_btn does nothing while it is empty, and a later
     * lookup that returns an empty id leaves it unchanged.
     */
    private String mShareUserId;
    private HashMap<String, String> countryMap = new HashMap<String, String>(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.share_account_layout);
        customTitleBar(R.layout.custom_title_bar_main,
                R.string.share_by_account_tips, R.string.back_nav_item, 0,
                2);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");// 获取要分享的设备从上一页面穿过来的groupId
        deviceId = intent.getStringExtra("deviceId");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initView() {
        countryCode = StringUtils.getCountryCode(this);
        Log.e(TAG, "countryCode:" + countryCode);
        countryMap = CountryCodeCache.getCountryMap();
        // countryName is set only when the cached map holds the detected code; otherwise it stays
        // null.
        if (countryMap !=null && countryMap.size()>0 && countryMap.containsKey(countryCode)) {
            countryName = countryMap.get(countryCode);
        }
        area_cede_layout = (LinearLayout) findViewById(R.id.area_cede_layout);
        area_cede_tv = (TextView) findViewById(R.id.area_cede_tv);
        // The plus sign is only for display and is stripped again before a phone lookup, so "+86"
        // is sent as "86".
        area_cede_tv.setText("+" + countryCode);
        mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        nickname_tv = (TextView) findViewById(R.id.nickname_tv);
        account_et = (EditText) findViewById(R.id.account_et);
        get_accountInfo_btn = (Button) findViewById(R.id.get_accountInfo_btn);
        share_btn = (Button) findViewById(R.id.share_btn);
        share_confirm_layout = (ConstraintLayout) findViewById(R.id.share_confirm_layout);
        share_confirm_bg = (RelativeLayout) findViewById(R.id.share_confirm_bg);
        share_close_rl = (RelativeLayout) findViewById(R.id.share_close_rl);
        area_cede_layout.setOnClickListener(this);
        get_accountInfo_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        share_close_rl.setOnClickListener(this);
        area_cede_tv.setOnLongClickListener(new ShareByAccountLongClickListener(ShareByAccountActivity.this));
        account_et.addTextChangedListener(new AccountInputWatcher(ShareByAccountActivity.this));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the country picker, started with code 1000, changes the
        // code; cancelling keeps the previous one.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            area_cede_tv.setText("+" + data.getStringExtra("zone_code").trim());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.area_cede_layout:
                Intent i = new Intent(ShareByAccountActivity.this, CountryPickerActivity.class);
                startActivityForResult(i, 1000);
                break;
            case R.id.get_accountInfo_btn:
                // Kept in a field so getUserIdSuccess can show the same text that was looked up.
                account = account_et.getText().toString().trim();
                // An empty entry sends no request. Instead the field gets focus and the soft
                // keyboard is shown.
                if (TextUtils.isEmpty(account)) {
                    account_et.setFocusableInTouchMode(true);
                    account_et.requestFocus();
                    inputMethodManager.showSoftInput(account_et,0);
                    return;
                }
                // This local countryCode is read from the visible label, so a picker choice takes
                // precedence over the code detected in initView.
                String countryCode = area_cede_tv.getText().toString().trim();
                if(countryCode.contains("+")){
                    countryCode = countryCode.replace("+","");
                }
                progressDialogs();
                if (isEmailAccount) {
                    GetAccountInfoByEmailRequest getAccountInfoByEmailRequest = new GetAccountInfoByEmailRequest(this, account);
                    getAccountInfoByEmailRequest.request(new AccountLookupCallback(this, getAccountInfoByEmailRequest));
                } else {
                    GetAccountInfoByPhoneRequest getAccountInfoByPhoneRequest = new GetAccountInfoByPhoneRequest(this,account,countryCode);
                    getAccountInfoByPhoneRequest.request(new PhoneLookupCallback(this, getAccountInfoByPhoneRequest));
                }
                break;
            case R.id.share_btn:
                if (TextUtils.isEmpty(mShareUserId)){
                    return;
                }
                // Checked again here because getUserIdSuccess stores the id even when it belongs
                // to the signed-in user.
                if (mShareUserId.equals(HMViewer.getInstance().getHmViewerUser().getUsrId())){
                    showToast(getString(R.string.share_cant_share_self_tips));
                    return;
                }
                progressDialogs();
                // Access is granted on groupId, not on deviceId.
                AuthorizeUserAccessRequest request = new AuthorizeUserAccessRequest(this,groupId,mShareUserId);
                request.request(new ShareDeviceCallback(this));
                break;
            case R.id.share_close_rl:
                // Only the overlay is hidden. mShareUserId stays set, so share_btn still targets
                // the last user looked up.
                share_confirm_bg.setVisibility(View.GONE);
                share_confirm_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Takes the looked-up id and always dismisses the progress dialog first; an empty id changes
     * nothing else. For a user other than the signed-in one, the overlay is shown with the typed
     * account. If UserConfigCache holds a vCard for that id, its nickname is shown as well;
     * otherwise nickname_tv keeps its previous text.
     */
    final void getUserIdSuccess(String userId) {
        dismissDialog();
        if (!TextUtils.isEmpty(userId)){
            mShareUserId = userId;
            if (mShareUserId.equals(HMViewer.getInstance().getHmViewerUser().getUsrId())){
                showToast(getString(R.string.share_cant_share_self_tips));
            } else {
                share_confirm_bg.setVisibility(View.VISIBLE);
                share_confirm_layout.setVisibility(View.VISIBLE);
                mobile_tv.setText(account);
                UserConfig mShareUserConfig = UserConfigCache.getInstance(this).getUserConfig(userId);
                if (mShareUserConfig != null) {
                    UserVCardInfo userVCardInfo = mShareUserConfig.getShareVCardInfo();
                    if (userVCardInfo != null) {
                        nickname_tv.setText(userVCardInfo.getNickname());
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page label goes to onPageStart here and to onPageEnd in onPause, so the tracker
        // can pair the two calls.
        EventTracker.onPageStart("\u901a\u8fc7\u4e8c\u7ef4\u7801\u9080\u8bf7");
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("\u901a\u8fc7\u4e8c\u7ef4\u7801\u9080\u8bf7");
        EventTracker.onPause(this);
    }
}
