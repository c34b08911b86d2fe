/*
 * Phone registration form: it collects country code, number, password and SMS code, asks for a
 * code through one of two channels, registers, and then logs in with the same values. onAttach
 * registers the MobSDK event handler and picks a default country code and name, which initViews
 * then displays; onDestroy clears pending handler work and unregisters. The channel that sent the
 * latest code is kept in verifyCodePlatform and goes out with the registration request. Several
 * fields are package-visible, so helper classes given this fragment can reach them.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.CountryCodeCache;
import com.torrelia.care.viewer.main.BaseViewerFragment;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.request.LoginByPhoneRequest;
import com.torrelia.care.viewer.request.RegisterByPhoneRequest;
import com.torrelia.care.viewer.request.VerifyCodeByPhoneRequest;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterPhoneFragment extends BaseViewerFragment {
    final String tag = RegisterPhoneFragment.class.getSimpleName();
    Context context;
    private RelativeLayout selectPhoneAreaLayout;
    EditText phoneNumberEdit;
    private EditText verifyCodeEdit;
    private EditText passwordEdit;
    TextView sendVerifyCodeView;
    private TextView areaNameTv, areaCodeTv;
    private Button registerBtn;
    private String verifyCode;
    private String phone;
    private String countryCode;
    private String password;
    InputMethodManager inputMethodManager;

    private String defaultCountryCode, defaultCountryName;

    /**
     * Package-visible, like handler and the fields below, so code holding this fragment can read
     * or change it.
     */
    int countdownSeconds = 59;
    /**
     * Replaced in onAttach by the map from CountryCodeCache, which the code there allows to be
     * null or empty.
     */
    private HashMap<String, String> countryCodeMap = new HashMap<String, String>();

    /**
     * Starts as MOBSDK; each send method overwrites it, and its value goes into
     * RegisterByPhoneRequest, so it reflects whichever channel sent the most recent code.
     */
    private VerifyCodePlatform verifyCodePlatform = VerifyCodePlatform.MOBSDK;

    /**
     * Bound to the main looper; onDestroy removes every callback and message posted to it.
     */
    Handler handler = new VerifyCodeHandler(this, Looper.getMainLooper());
    /**
     * Registered with SMSSDK in onAttach and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    EventHandler smsEventHandler = new SmsEventHandler(this);
    /**
     * Holds a CountdownRunnable built with this fragment, not the ShowKeyboardTask posted in
     * initViews.
     */
    Runnable showKeyboardTask = new CountdownRunnable(this);


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used when the picker is started from onClick. The code is shown
        // with a leading plus, so a zone_code of " 55 " becomes "+55".
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            areaNameTv.setText(data.getStringExtra("zone_name").trim());
            areaCodeTv.setText("+" + data.getStringExtra("zone_code").trim());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        SMSSDK.registerEventHandler(smsEventHandler);
        defaultCountryCode = StringUtils.getCountryCode(context);
        HmLog.i(tag, "onAttach countryCode:" + defaultCountryCode);
        countryCodeMap = CountryCodeCache.getCountryMap();
        // If the map is null or empty or lacks the code, defaultCountryName stays null and
        // initViews shows an empty area name.
        if (countryCodeMap != null && countryCodeMap.size() > 0 && countryCodeMap.containsKey(defaultCountryCode)) {
            defaultCountryName = countryCodeMap.get(defaultCountryCode);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The country code is read back from the displayed text on every click, and the plus is
        // stripped, so "+86" becomes "86" for both the register and send branches.
        countryCode = areaCodeTv.getText().toString().trim();
        if (StringUtils.isNotEmpty(countryCode) && countryCode.contains("+")) {
            countryCode = countryCode.replace("+", "");
        }

        if (id == R.id.register_btn) {
            phone = phoneNumberEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            verifyCode = verifyCodeEdit.getText().toString().trim();
            // Fields are checked in order phone, password, code; the first empty one gets focus
            // and the soft keyboard, and no request is sent.
            if (TextUtils.isEmpty(phone)) {
                phoneNumberEdit.setFocusableInTouchMode(true);
                phoneNumberEdit.requestFocus();
                inputMethodManager.showSoftInput(phoneNumberEdit, 0);
                return;
            } else if (TextUtils.isEmpty(password)) {
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                inputMethodManager.showSoftInput(passwordEdit, 0);
                return;
            } else if (TextUtils.isEmpty(verifyCode)) {
                verifyCodeEdit.setFocusableInTouchMode(true);
                verifyCodeEdit.requestFocus();
                inputMethodManager.showSoftInput(verifyCodeEdit, 0);
                return;
            } else if (password.length() < 6 || !StringUtils.isValidPassword(password)) {
                showToast(R.string.register_password_invalid_tips);
                return;
            }

            // The progress dialog is shown before the asynchronous request; the
            // BindResultListener, given this fragment, receives the outcome.
            progressDialogs();
            RegisterByPhoneRequest registerByPhoneRequest = new RegisterByPhoneRequest(context, phone, countryCode, password, verifyCode, verifyCodePlatform);
            registerByPhoneRequest.requestWithRetry(new BindResultListener(this));
        } else if (id == R.id.select_phone_area) {
            // The picker's result comes back through onActivityResult under request code 1000.
            Intent intent = new Intent(mContext, CountryPickerActivity.class);
            startActivityForResult(intent, 1000);
        } else if (id == R.id.send_verify_code) {
            phone = phoneNumberEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                phoneNumberEdit.setFocusableInTouchMode(true);
                phoneNumberEdit.requestFocus();
                inputMethodManager.showSoftInput(phoneNumberEdit, 0);
                return;
            } else if ("86".equals(countryCode)) {
                if (phone.length() != 11) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                }
            }
            // The dialog is raised before either channel is chosen, so both send paths start with
            // it showing.
            progressDialogs();
            // Brazil always goes through the Tencent channel
            if (countryCode.equals("55")) {
                HmLog.e(tag, "country is baxi, use tencent");
                sendCodeByTencent();
                return;
            }

            // First request uses MobSDK, later requests fall back to Tencent
            Map<String, Integer> ignoreedActivitysMap = UserConfigCache.getInstance(context).getIgnoredActivities();
            int verifyCodeCount = ignoreedActivitysMap.get(RegisterPhoneFragment.class.getSimpleName());
            HmLog.e(tag, "get verify code count:" + verifyCodeCount);
            // Example: a stored 0 sends through MobSDK and stores 1; the next tap reads 1, sends
            // through Tencent and stores 2.
            if (verifyCodeCount < 1) {
                sendCodeByMob();
            } else {
                sendCodeByTencent();
            }
            // Pre-increment, so the stored value is one more than the value just read.
            ignoreedActivitysMap.put(RegisterPhoneFragment.class.getSimpleName(), ++verifyCodeCount);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.register_phone_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.e(tag, "onDestroy");
        // Passing null removes every pending callback and message on handler, so none of them runs
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onResume(context);
    }

    /**
     * Reuses phone, countryCode and password saved by the last register click, so those fields
     * must still hold the registered values when this runs.
     */
    final void loginAfterRegister() {
        HmLog.e(tag, "registerSuccessToLogin");
        LoginByPhoneRequest loginByPhoneRequest = new LoginByPhoneRequest(context, phone, countryCode, password);
        loginByPhoneRequest.requestWithRetry(new LoginResultListener(this));
    }

    private void sendCodeByMob() {
        HmLog.e(tag, "sendCodeByMob");
        // With MobSDK the result is delivered to the smsEventHandler registered in onAttach, not
        // to a listener passed here.
        SMSSDK.getVerificationCode(countryCode, phone);
        verifyCodePlatform = VerifyCodePlatform.MOBSDK;
    }

    private void sendCodeByTencent() {
        HmLog.e(tag, "sendCodeByTencent");
        // The Tencent path sends its request with BussType.GETVERIFY_REGIST, and the outcome goes
        // to a VerifyCodeSendListener that gets this fragment.
        VerifyCodeByPhoneRequest verifyCodeByPhoneRequest = new VerifyCodeByPhoneRequest(context, phone, countryCode, BussType.GETVERIFY_REGIST);
        verifyCodeByPhoneRequest.request(new VerifyCodeSendListener(this));
        // The Tencent path is tagged HMSDK, so a later registration sends that platform with the
        // code.
        verifyCodePlatform = VerifyCodePlatform.HMSDK;
    }

    private void initViews(View view) {
        selectPhoneAreaLayout = (RelativeLayout) view.findViewById(R.id.select_phone_area);
        phoneNumberEdit = (EditText) view.findViewById(R.id.phone_number_edit);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        sendVerifyCodeView = (TextView) view.findViewById(R.id.send_verify_code);
        areaNameTv = (TextView) view.findViewById(R.id.area_cede_name);
        areaCodeTv = (TextView) view.findViewById(R.id.area_cede_tv);
        // onAttach runs before onCreateView in the fragment lifecycle, so the default code and
        // name are already set here.
        areaCodeTv.setText("+" + defaultCountryCode);
        areaNameTv.setText(defaultCountryName);
        registerBtn = (Button) view.findViewById(R.id.register_btn);
        selectPhoneAreaLayout.setOnClickListener(this);
        sendVerifyCodeView.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        phoneNumberEdit.setFocusableInTouchMode(true);
        phoneNumberEdit.requestFocus();
        // The keyboard task is posted through the edit text after 500 ms rather than through
        // handler, so the onDestroy cleanup does not cover it.
        phoneNumberEdit.postDelayed(new ShowKeyboardTask(this), 500);
    }
}
