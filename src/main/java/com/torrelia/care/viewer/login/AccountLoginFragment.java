/*
 * Runs the account-and-password login tab, where one field takes either a phone number or an email
 * address. AccountTextWatcher sets emailLogin and the visibility of the area-code selector on each
 * edit. The login button validates the input, shows a progress dialog and sends an email or phone
 * login request. The shared loginCallback (AccountLoginCallback) then dismisses the dialog and
 * reports the outcome. A country picker started with request code 1000 writes the chosen zone code
 * back into the area label.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseViewerFragment;
import com.torrelia.care.viewer.request.LoginByEmailRequest;
import com.torrelia.care.viewer.request.LoginByPhoneRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.util.StringUtils;

public class AccountLoginFragment extends BaseViewerFragment {

    private final String logTag = AccountLoginFragment.class.getSimpleName();
    private InputMethodManager inputMethodManager;
    private EditText accountEdit, passwordEdit;
    private String account;
    private String password;
    private String countryCode;
    /**
     * Holds the host activity set in onAttach; AccountLoginCallback casts it to LoginMainActivity
     * on success.
     */
    Context context;
    /**
     * Written by AccountTextWatcher on every edit of the account field and false until then, so an
     * untouched form counts as a phone login.
     */
    boolean emailLogin;
    private String areaCode;
    /**
     * Created together with the fragment and reused for every attempt; it closes the dialog that
     * progressDialogs() opens before each request.
     */
    ErrorCompleteCallback loginCallback = new AccountLoginCallback(this);
    private TextView areaCodeText;
    /**
     * Package-visible so that AccountTextWatcher can show it for phone numbers and hide it for
     * email addresses.
     */
    LinearLayout areaLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_account_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // onAttach runs before onCreateView, so countryCode is ready when initViews writes it into
        // the area label.
        countryCode = StringUtils.getCountryCode(context);
        HmLog.e(logTag, "onAttach countryCode:"
                + countryCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                account = accountEdit.getText().toString().trim();
                areaCode = areaCodeText.getText().toString().trim();
                // The account and area code are trimmed, but the password is kept as typed, so
                // leading or trailing spaces are sent with it.
                password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(account)) { // 账号
                    accountEdit.setFocusableInTouchMode(true);
                    accountEdit.requestFocus();
                    inputMethodManager.showSoftInput(accountEdit, 0);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    passwordEdit.setFocusableInTouchMode(true);
                    passwordEdit.requestFocus();
                    inputMethodManager.showSoftInput(passwordEdit, 0);
                    return;
                }
                // In email mode, StringUtils.isEmail must accept the account before any request
                // goes out.
                if (emailLogin && !StringUtils.isEmail(account)) {
                    showCenterToast(R.string.warnning_email_address_validation);
                    return;
                }
                // The label is shown as "+<code>", but the check below and the phone request need
                // bare digits; for example, "+86" becomes "86".
                if (areaCode.contains("+")) {
                    areaCode = areaCode.replace("+", "");
                }
                // For area code 86, a phone account must be exactly 11 characters long:
                // "1380013800" (10 characters) gets a toast and no request is sent.
                if (!account.contains("@") && "86".equals(areaCode) && account.length() != 11) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                }
                // The dialog stays up until loginCallback dismisses it, on either error or
                // completion.
                progressDialogs();
                // The request type follows the mode the watcher set last; only the phone request
                // carries the stripped area code.
                if (emailLogin) {
                    new LoginByEmailRequest(context, account, password).requestWithRetry(loginCallback);
                } else {
                    new LoginByPhoneRequest(context, account, areaCode, password).requestWithRetry(loginCallback);
                }
                break;
            case R.id.forget_password_tv:
                // Passes the trimmed account, which may be empty, to the reset screen as the
                // "account" extra.
                account = accountEdit.getText().toString().trim();
                Intent intent = new Intent(context, ResetPwdMainActivity.class);
                intent.putExtra("account", account);
                startActivity(intent);
                break;
            case R.id.login_by_verifycode_tv:
                // The SMS code tab of LoginMainActivity; its own link goes back with setTabSelection(0).
                ((LoginMainActivity) getActivity()).setTabSelection(1);
                break;
            case R.id.area_cede_layout:
                // Request code 1000 is the one onActivityResult matches when it reads the picked
                // zone.
                startActivityForResult(new Intent(mContext, CountryPickerActivity.class), 1000);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick under code 1000 changes the label; the "zone_code" extra must not
        // be null, because it is trimmed and then prefixed with "+".
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            HmLog.i(logTag, "loginSuccess");
            areaCodeText.setText("+" + data.getStringExtra("zone_code").trim());
        }
    }

    private void initViews(View view) {
        accountEdit = (EditText) view.findViewById(R.id.acconut_edit);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        areaCodeText = (TextView) view.findViewById(R.id.area_cede_tv);
        areaCodeText.setText("+" + countryCode);
        areaLayout = (LinearLayout) view.findViewById(R.id.area_cede_layout);
        areaLayout.setOnClickListener(this);
        view.findViewById(R.id.forget_password_tv).setOnClickListener(this);
        view.findViewById(R.id.login_btn).setOnClickListener(this);
        view.findViewById(R.id.login_by_verifycode_tv).setOnClickListener(this);
        // Without this watcher, emailLogin would stay false and the area selector would never be
        // hidden.
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.e(logTag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page span that onResume starts under the same name.
        EventTracker.onPageEnd("\u8d26\u53f7\u767b\u5f55");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the tracked page span each time the tab becomes visible; onPause closes it with
        // the same name.
        EventTracker.onPageStart("\u8d26\u53f7\u767b\u5f55");
    }
}
