/*
 * Runs the phone-number login with an SMS code. The constructor builds a main-looper handler, the
 * SMS SDK listener and the countdown runnable. onAttach registers the listener with SMSSDK;
 * onDestroy unregisters it and stops the countdown. Sending a code validates the number, opens a
 * dialog and asks SMSSDK, whose result returns through VerifyCodeEventHandler as handler messages.
 * Login sends the phone, area code and code in a LoginByVerifyCodeRequest, and a country picker
 * under request code 1000 sets the area labels.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.device.CountryCodeCache;
import com.torrelia.care.viewer.main.BaseViewerFragment;
import com.torrelia.care.viewer.request.LoginByVerifyCodeRequest;
import com.torrelia.framwork.util.StringUtils;

import java.util.HashMap;

public class VerifyCodeLoginFragment extends BaseViewerFragment {
    final String logTag = VerifyCodeLoginFragment.class.getSimpleName();
    private InputMethodManager inputMethodManager;
    private EditText phoneEdit, verifyCodeEdit;
    private String phone;
    private String verifyCode;
    TextView sendCodeButton;
    private Button loginButton;
    private TextView accountLoginTab;
    private TextView areaNameText, areaCodeText;
    private RelativeLayout areaSelectLayout;
    private String areaCode;
    Context context;
    /**
     * Read and decremented by VerifyCountdownRunnable; the send button counts down from this
     * value.
     */
    int countdownSeconds = 59;
    /**
     * Bound to the main looper, so messages posted by the SMS listener update views on the UI
     * thread.
     */
    Handler handler;

    private HashMap<String, String> countryNames;
    private String countryCode;
    private String countryName;
    private int pendingRequestCode;

    Runnable countdownRunnable;
    EventHandler smsEventHandler;

    public VerifyCodeLoginFragment() {
        countryNames = new HashMap<>(0);
        // Building these here means they exist before onAttach registers the listener and before
        // any click can post to the handler.
        handler = new VerifyCodeLoginHandler(this, Looper.getMainLooper());
        smsEventHandler = new VerifyCodeEventHandler(this);
        countdownRunnable = new VerifyCountdownRunnable(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_verifycode_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK, both the "zone_name" and "zone_code" extras must be non-null,
                    // because each is trimmed.
                    areaNameText.setText(data.getStringExtra("zone_name").trim());
                    areaCodeText.setText("+" + data.getStringExtra("zone_code").trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 短信SDK注册短信回调
        SMSSDK.registerEventHandler(smsEventHandler);

        // 地区选择
        countryCode = StringUtils.getCountryCode(context);
        Log.e(logTag, "countryCode:" + countryCode);
        // countryName is set only when the cache has an entry for the device's country code;
        // otherwise it stays null and the area name shows empty.
        countryNames = CountryCodeCache.getCountryNames();
        if ((countryNames != null) && (countryNames.size() > 0)
                && countryNames.containsKey(countryCode)) {
            countryName = countryNames.get(countryCode);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The area code is read on every click, so the send and login branches both get bare
        // digits: "+86" becomes "86", and an empty label stays empty.
        areaCode = areaCodeText.getText().toString().trim();
        if (StringUtils.isNotEmpty(areaCode)) { // 区号格式改变
            if (areaCode.contains("+")) {
                areaCode = areaCode.replace("+", "");
            }
        }
        switch (id) {
            case R.id.send_verify_code:
                phone = phoneEdit.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    phoneEdit.setFocusableInTouchMode(true);
                    phoneEdit.requestFocus();
                    inputMethodManager.showSoftInput(phoneEdit, 0);
                    return;
                }
                // Only area code 86 enforces a length of exactly 11 characters; "1380013800" gets
                // a toast and no SMS is requested.
                if (areaCode.equals("86") && phone.length() != 11) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                }
                // The dialog is dismissed by VerifyCodeLoginHandler when the SMS result arrives.
                progressDialog(R.string.loading_label);
                // The send result arrives later through smsEventHandler, as message 1025 or 1026
                // to handler.
                SMSSDK.getVerificationCode(areaCode, phone);
                break;
            case R.id.login_by_account_tv:
                ((LoginMainActivity) getActivity()).setTabSelection(0);
                break;
            case R.id.select_phone_area:
                startActivityForResult(new Intent(mContext, CountryPickerActivity.class), 1000);
                break;
            case R.id.login_btn:
                phone = phoneEdit.getText().toString().trim();
                // Unlike the phone number, the code is not trimmed.
                verifyCode = verifyCodeEdit.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    phoneEdit.setFocusableInTouchMode(true);
                    phoneEdit.requestFocus();
                    inputMethodManager.showSoftInput(phoneEdit, 0);
                    return;
                }
                if (StringUtils.isEmpty(verifyCode)) {
                    verifyCodeEdit.setFocusableInTouchMode(true);
                    verifyCodeEdit.requestFocus();
                    inputMethodManager.showSoftInput(verifyCodeEdit, 0);
                    return;
                }
                // Login uses the areaCode computed at the top of onClick and applies no 86 length
                // check before the request.
                new LoginByVerifyCodeRequest(context, phone, areaCode, verifyCode)
                        .requestWithRetry(new LoginResultCallback(this));
                break;
            default:
                break;
        }
    }

    private void initViews(View view) {
        phoneEdit = (EditText) view.findViewById(R.id.phone_number_edit);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
        sendCodeButton = (TextView) view.findViewById(R.id.send_verify_code);
        accountLoginTab = (TextView) view.findViewById(R.id.login_by_account_tv);
        areaNameText = (TextView) view.findViewById(R.id.area_cede_name);
        areaSelectLayout = (RelativeLayout) view.findViewById(R.id.select_phone_area);
        areaCodeText = (TextView) view.findViewById(R.id.area_cede_tv);
        // countryCode and countryName are set in onAttach, which runs before onCreateView calls
        // this.
        areaCodeText.setText("+" + countryCode);
        areaNameText.setText(countryName);
        loginButton = (Button) view.findViewById(R.id.login_btn);
        sendCodeButton.setOnClickListener(this);
        accountLoginTab.setOnClickListener(this);
        areaSelectLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending countdown stops it from touching sendCodeButton after destruction;
        // unregistering pairs with the registration in onAttach.
        handler.removeCallbacks(countdownRunnable);
        SMSSDK.unregisterEventHandler(smsEventHandler);
        countryNames.clear();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page span that onResume starts under the same name.
        EventTracker.onPageEnd("\u77ed\u4fe1\u767b\u5f55");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the tracked page span each time the tab is shown; onPause closes it with the same
        // name.
        EventTracker.onPageStart("\u77ed\u4fe1\u767b\u5f55");
    }
}
