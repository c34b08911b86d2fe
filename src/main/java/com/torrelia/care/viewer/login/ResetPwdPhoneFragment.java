/*
 * Handles the second step of a phone password reset: it shows the number chosen in
 * ResetPwdMainActivity, sends a verification code, and submits the new password with that code.
 * Codes come either from SMSSDK or from a VerifyCodeByPhoneRequest, and verifyCodePlatform records
 * which sender was used last. SMSSDK results pass through SmsEventListener to SmsResultHandler,
 * which starts ResendCountdownTask on success. The listener is registered in onAttach and removed
 * in onDestroy, along with any pending countdown.
 */
package com.torrelia.care.viewer.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseViewerFragment;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.request.ResetPwdByPhoneRequest;
import com.torrelia.care.viewer.request.VerifyCodeByPhoneRequest;
import com.torrelia.framwork.util.StringUtils;

import java.util.Map;

public class ResetPwdPhoneFragment extends BaseViewerFragment {
    Context mContext;
    final String TAG = ResetPwdPhoneFragment.class.getSimpleName();
    /**
     * ResendCountdownTask decrements this shared count, and SmsResultHandler resets it to 59 on
     * each successful send.
     */
    int countdownSeconds = 59;
    private EditText verifyCodeEdit, passwordEdit;
    /**
     * Overwritten by whichever send method ran last.
     */
    private VerifyCodePlatform verifyCodePlatform = VerifyCodePlatform.MOBSDK;
    EventHandler smsEventListener = new SmsEventListener(this);
    /**
     * Bound to the main looper, so messages from SmsEventListener touch views on the UI thread
     * whatever thread posts them.
     */
    Handler handler = new SmsResultHandler(this, Looper.getMainLooper());
    Runnable countdownTask = new ResendCountdownTask(this);
    private InputMethodManager inputMethodManager;
    private Button resetPwdBtn;
    private TextView phoneNumberTv;
    TextView sendVerifyCodeBtn;
    private String phoneNumber, countryCode, verifyCode, password; //手机号码，注册国家代码,验证码，密码
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        SMSSDK.registerEventHandler(smsEventListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_verify_code:
                // phoneNumber is set only by setPhoneInfo; until then nothing is sent.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                }
                if (countryCode.equals("86")//中国号码是11位
                        && (phoneNumber.length() != 11)) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                }
                progressDialogs();
                if (countryCode.equals("55")){ //巴西地区全部使用HMSDK验证码
                    sendHmVerifyCode();
                    break;
                }
                // The count is stored in UserConfigCache under this class's simple name and is
                // incremented after every send that reaches this point. Sends for code "55" break
                // out before the count is read.
                Map<String, Integer> ignoredCounts = UserConfigCache.getInstance(mContext).getIgnoredActivities();
                int ignoredCount = ignoredCounts.get(ResetPwdPhoneFragment.class.getSimpleName());
                // 发送过一次后，切换为HMSDK验证码
                if (ignoredCount < 1) {
                    sendSmsVerifyCode();
                } else {
                    sendHmVerifyCode();
                }
                ignoredCount++;
                ignoredCounts.put(ResetPwdPhoneFragment.class.getSimpleName(), ignoredCount);
                break;
            case R.id.resetpwd_btn: //重置密码
                // The password is checked before the code, so when both are empty the password
                // field gets focus first.
                verifyCode = verifyCodeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(password)) {
                    passwordEdit.setFocusableInTouchMode(true);
                    passwordEdit.requestFocus();
                    inputMethodManager.showSoftInput(passwordEdit, 0);
                    return;
                }
                if (StringUtils.isNullOrEmpty(verifyCode)) {
                    verifyCodeEdit.setFocusableInTouchMode(true);
                    verifyCodeEdit.requestFocus();
                    inputMethodManager.showSoftInput(verifyCodeEdit, 0);
                    return;
                }
                // 判断密码长度与格式是否符合要求
                if (password.length() < 6 || !StringUtils.isValidPassword(password)) {
                    showToast(R.string.register_password_invalid_tips);
                    return;
                }
                progressDialogs();
                // The request carries verifyCodePlatform, which names the sender of the most
                // recent code.
                new ResetPwdByPhoneRequest(mContext, phoneNumber, countryCode, password, verifyCode, verifyCodePlatform).
                        request(new ResetPwdCallback(this));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.reset_pwd_phone_layout, container, false);
        bindViews(root);
        return root;
    }
    /**
     * Removing the self-reposting countdown stops it from touching views after destruction;
     * unregistering pairs with onAttach.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(countdownTask);
        SMSSDK.unregisterEventHandler(smsEventListener);
    }
    /**
     * The result arrives asynchronously through SmsEventListener, not here.
     */
    private void sendSmsVerifyCode() {
        SMSSDK.getVerificationCode(countryCode, phoneNumber);
        verifyCodePlatform = VerifyCodePlatform.MOBSDK;
    }

    /**
     * The result goes to VerifyCodeErrorCallback, not to SmsResultHandler.
     */
    private void sendHmVerifyCode() {
        new VerifyCodeByPhoneRequest(mContext, phoneNumber, countryCode, BussType.GETVERIFY_RESETPSWD)
                .request(new VerifyCodeErrorCallback(this));
        verifyCodePlatform = VerifyCodePlatform.HMSDK;
    }
    /**
     * May run before or after the views exist. The label keeps any '+', while the stored code
     * drops it, so "+44" is shown before the number but kept as "44". The code is left unstripped
     * if either value is empty.
     */
    public void setPhoneInfo(String phone, String code) {
        phoneNumber = phone;
        countryCode = code;
        if (StringUtils.isNotEmpty(countryCode)
                && StringUtils.isNotEmpty(phoneNumber)) {
            if (phoneNumberTv != null) {
                phoneNumberTv.setText(countryCode + " " + phoneNumber);
            }
            if (countryCode.contains("+")) {
                countryCode = countryCode.replace("+", "");
            }
        }
    }
    private void bindViews(View view) {
        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        sendVerifyCodeBtn = (TextView) view.findViewById(R.id.send_verify_code);
        phoneNumberTv = (TextView) view.findViewById(R.id.phone_number_tv);
        resetPwdBtn = (Button) view.findViewById(R.id.resetpwd_btn);
        // Covers setPhoneInfo calls that arrived before onCreateView, when phoneNumberTv was still
        // null.
        if (StringUtils.isNotEmpty(countryCode)
                && StringUtils.isNotEmpty(phoneNumber)) {
            phoneNumberTv.setText(countryCode + " " + phoneNumber);
            if (countryCode.contains("+")) {
                countryCode = countryCode.replace("+", "");
            }
        }
        sendVerifyCodeBtn.setOnClickListener(this);
        resetPwdBtn.setOnClickListener(this);
    }
}
