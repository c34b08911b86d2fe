/*
 * Handles the first step of a password reset: the user enters an account, and AccountInputWatcher
 * classifies it as email or phone while they type. Next looks the account up by email, or by phone
 * plus country code, and shows a progress dialog meanwhile. The matching callback closes the
 * dialog and on success calls setTabSelection, which overlays the reset fragment for that account
 * type. The country code starts from StringUtils.getCountryCode and can be changed through
 * CountryPickerActivity, whose result comes back in onActivityResult.
 */
package com.torrelia.care.viewer.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.request.GetAccountInfoByEmailRequest;
import com.torrelia.care.viewer.request.GetAccountInfoByPhoneRequest;
import com.torrelia.framwork.util.StringUtils;

/**
 * 忘记密码的activity
 */

public class ResetPwdMainActivity extends FragmentActivity implements View.OnClickListener {

    private final String TAG = ResetPwdMainActivity.class.getSimpleName();
    private EditText phone_number_edit;  //输入账号的view
    private Button reset_next_btn; //进行下一步，获取验证码等操作的按钮
    private TextView area_cede_tv; //输入界面国家代码
    /**
     * Not private, because AccountInputWatcher toggles its visibility directly.
     */
    LinearLayout area_cede_layout;
    private String countryCode;  //国家代码描述
    private FragmentManager fragmentManager;
    private ResetPwdEmailFragment resetPwdByEmailFragment;
    private ResetPwdPhoneFragment resetPwdByPhoneFragment;
    private InputMethodManager inputMethodManager;  //软键盘管理
    /**
     * Chooses which lookup onClick starts. initView sets it from the intent's account, and
     * AccountInputWatcher updates it after each edit.
     */
    boolean isEmailAccount;//邮箱的账户
    private ProgressDialog dialog;

    /**
     * Clearing the field makes progressDialogs build a fresh dialog next time. Both lookup
     * callbacks call this, and it does nothing while the activity is finishing.
     */
    final void dismissDialog() {
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Hides every reset fragment that exists, so after setTabSelection only the chosen one is
     * visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (resetPwdByPhoneFragment != null) {
            transaction.hide(resetPwdByPhoneFragment);
        }
        if (resetPwdByEmailFragment != null) {
            transaction.hide(resetPwdByEmailFragment);
        }
    }

    private void initView() {
        countryCode = StringUtils.getCountryCode(this);
        Log.e(TAG, "countryCode:" + countryCode);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title)).setText(R.string.member_forget_password_controller_title);
        phone_number_edit = (EditText) findViewById(R.id.phone_number_edit);
        reset_next_btn = (Button) findViewById(R.id.reset_next_btn);
        area_cede_layout = (LinearLayout) findViewById(R.id.area_cede_layout);
        area_cede_tv = (TextView) findViewById(R.id.area_cede_tv);
        // The label keeps a leading '+', which onClick strips before sending.
        area_cede_tv.setText("+" + countryCode);
        reset_next_btn.setOnClickListener(this);
        area_cede_layout.setOnClickListener(this);
        String account = getIntent().getStringExtra("account"); //获取输入的账号
        // The text is set before the watcher is attached, so the check below classifies the
        // prefilled account. With no account passed in, isEmailAccount keeps its default of false.
        phone_number_edit.setText(getIntent().getStringExtra("account"));
        if (!TextUtils.isEmpty(account)) {
            if (StringUtils.isPhoneNumber(account) && !account.contains("@")) { //不是邮箱登录
                isEmailAccount = false;
                area_cede_layout.setVisibility(View.VISIBLE);
            } else { //邮箱登录
                isEmailAccount = true;
                area_cede_layout.setVisibility(View.GONE);
            }
        }
        phone_number_edit.addTextChangedListener(new AccountInputWatcher(this));
    }

    /**
     * Reuses the held dialog if there is one, and skips showing it once the activity is finishing.
     */
    private void progressDialogs() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used in onClick to open CountryPickerActivity; the returned
        // code is trimmed and shown with a '+' prefix.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            area_cede_tv.setText("+" + data.getStringExtra("zone_code").trim());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.reset_next_btn:
                final String account = phone_number_edit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    phone_number_edit.setFocusableInTouchMode(true);
                    phone_number_edit.requestFocus();
                    inputMethodManager.showSoftInput(phone_number_edit, 0);
                    return;
                }
                // The code is read back from the label, so a picked country takes effect. For
                // example, "+44" is sent as "44".
                String countryCode = area_cede_tv.getText().toString().trim();
                if (countryCode.contains("+")) {
                    countryCode = countryCode.replace("+", "");
                }
                // The dialog shown here is closed by whichever callback answers.
                progressDialogs();
                if (isEmailAccount) { //邮箱账户
                    new GetAccountInfoByEmailRequest(this, account).request(new EmailResetCallback(this, account));
                } else {  //手机号
                    new GetAccountInfoByPhoneRequest(this, account, countryCode)
                            .request(new PhoneResetCallback(this, account, countryCode));
                }
                break;
            case R.id.area_cede_layout:
                Intent countryCodeIntent = new Intent(this, CountryPickerActivity.class);
                startActivityForResult(countryCodeIntent, 1000);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_main_layout);
        initView();
        // This must be assigned before any lookup callback can call setTabSelection.
        fragmentManager = getSupportFragmentManager();
        // Tab fragments restored on recreation are found by tag, so setTabSelection reuses them.
        resetPwdByPhoneFragment = (ResetPwdPhoneFragment) fragmentManager.findFragmentByTag("tab0");
        resetPwdByEmailFragment = (ResetPwdEmailFragment) fragmentManager.findFragmentByTag("tab1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("找回密码");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("找回密码");
        EventTracker.onResume(this);
    }

    /**
     * Index 0 shows the phone fragment with the account and country code, and index 1 shows the
     * email fragment with the account. Each is added under "tab0" or "tab1" the first time and
     * only shown after that; any other index just hides both.
     */
    public void setTabSelection(int index, String account, String countryCode) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);// 先隐藏掉所有的fragment，以防止有多个fragment显示到界面上的情况
        switch (index) {
            case 0: // 手机号重置
                if (resetPwdByPhoneFragment == null) {
                    resetPwdByPhoneFragment = new ResetPwdPhoneFragment();
                    transaction.add(R.id.main_layout, resetPwdByPhoneFragment, "tab0");
                } else {
                    transaction.show(resetPwdByPhoneFragment);
                }
                resetPwdByPhoneFragment.setPhoneInfo(account, countryCode);
                break;
            case 1: // 邮箱重置
                if (resetPwdByEmailFragment == null) {
                    resetPwdByEmailFragment = new ResetPwdEmailFragment();
                    transaction.add(R.id.main_layout, resetPwdByEmailFragment, "tab1");
                } else {
                    transaction.show(resetPwdByEmailFragment);
                }
                resetPwdByEmailFragment.setEmail(account);
                break;
        }
        // This runs from network callbacks that may land after onSaveInstanceState, where a plain
        // commit throws.
        transaction.commitAllowingStateLoss();
    }
}
