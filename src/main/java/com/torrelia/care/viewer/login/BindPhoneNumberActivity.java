/*
 * Screen that binds a phone number to the account. It prefills the area code from the device
 * country, lets the user pick another through CountryPickerActivity, sends a verification code,
 * then submits the number, code and area code in a BindPhoneRequest. A code is sent either through
 * SMSSDK, whose eventHandler posts 1025 or 1026 to the main-looper handler, or through
 * VerifyCodeByPhoneRequest with BindPhoneSendCallback. verifyCodePlatform records which path was
 * used last, and the bind request carries that value. The SMSSDK handler is registered in onCreate
 * and unregistered in onDestroy, and onDestroy also drops any pending countdown tick.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.device.CountryCodeCache;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.request.BindPhoneRequest;
import com.torrelia.care.viewer.request.VerifyCodeByPhoneRequest;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneNumberActivity extends BaseActivity {

    private EditText phone_number_edit;
    private EditText verify_code_edit;
    TextView send_verify_code;
    private RelativeLayout select_phone_area;
    /**
     * Seconds left on the resend countdown; it is reset on each successful send, so every send
     * starts a full countdown.
     */
    int _splashTime = 59;
    String mPhoneNumber;
    String mAreaCode;
    private TextView area_cede_name;
    private TextView area_cede_tv;
    private Button confirm_btn;
    private String mVerifyCode;
    private String countryCode;
    private String countryName;
    private InputMethodManager inputMethodManager;
    private HashMap<String, String> countryMap = new HashMap<String, String>();
    /**
     * Starts as MOBSDK, so a bind submitted before any send reports that platform; each send
     * method overwrites it with the path it used.
     */
    private VerifyCodePlatform verifyCodePlatform = VerifyCodePlatform.MOBSDK;

    /**
     * If the cached map is null or empty, or lacks the device country code, countryName stays null
     * and the name label is set to null. The code label gets a "+" prefix, which onClick handles
     * before the code is used.
     */
    private void initView() {
        countryCode = StringUtils.getCountryCode(this);
        Log.e(TAG,"countryCode:" + countryCode);
        countryMap = CountryCodeCache.getCountryMap();
        if (countryMap != null && countryMap.size() > 0) {
            if (countryMap.containsKey(countryCode)) {
                countryName = countryMap.get(countryCode);
            }
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        phone_number_edit = (EditText) findViewById(R.id.phone_number_edit);
        verify_code_edit = (EditText) findViewById(R.id.verify_code_edit);
        send_verify_code = (TextView) findViewById(R.id.send_verify_code);
        area_cede_name = (TextView) findViewById(R.id.area_cede_name);
        area_cede_tv = (TextView) findViewById(R.id.area_cede_tv);
        area_cede_tv.setText("+" + countryCode);
        area_cede_name.setText(countryName);

        select_phone_area = (RelativeLayout) findViewById(R.id.select_phone_area);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        select_phone_area.setOnClickListener(this);
        send_verify_code.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
    }

    /**
     * Forwards results to the main-looper handler as message codes instead of touching views.
     * Events other than 2 are only logged.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            HmLog.e(TAG, "afterEvent: event:" + event + ",result:" + result + ",data:" + data.toString());
            if (event == 2) { // 获取验证码事件
                if (result == -1) { // 完成
                    handler.sendEmptyMessage(1025);
                } else {
                    // On failure data is cast to Throwable; its message is the text that
                    // handleMessage later parses as JSON.
                    String errorMessage = ((Throwable) data).getMessage(); // 错误信息
                    Message msg = Message.obtain();
                    msg.what = 1026;
                    msg.obj = errorMessage;
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onRegister() {
            super.onRegister();
        }
    };

    // 1025: 验证码发送成功, 1026: 验证码发送失败
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the progress dialog opened by onClick, whatever outcome it
            // reports.
            dismissDialog();
            int what = msg.what;
            if (what == 1025) {
                // Worked case: after a reset to 59 the first tick shows 59 one second later, and
                // each tick shows the value and then decrements it. Ticks show 59 down to 2, and
                // the next tick sees 1 and restores the resend label.
                _splashTime = 59;
                handler.postDelayed(runnable, 1000);
                showToast(R.string.send_verify_code_success);

            } else if (what == 1026) {
                try {
                    String status = (String) msg.obj;
                    HmLog.i(TAG, "send_verify_code error:" + status);
                    // Status 457 and 603 both show the incorrect-number toast and 477 shows the
                    // upper-limit toast. Any other status shows the common failure followed by the
                    // raw message text. A parse exception lands in the catch and shows only the
                    // common failure, and a null bean shows nothing.
                    SmsErrorBean smsErrorBean = JsonSerializer.fromJson(status, SmsErrorBean.class);
                    if(smsErrorBean != null) {
                        String errStatus = smsErrorBean.getStatus();
                        if (errStatus.equals("457")) {
                            showToast(R.string.send_verify_code_incorrect_phonenumber);

                        } else if (errStatus.equals("603")) {
                            showToast(R.string.send_verify_code_incorrect_phonenumber);
                        } else if (errStatus.equals("477")) {
                            showToast(R.string.send_verify_code_failed_upper_limit);
                        } else {
                            showToast(
                                    getString(R.string.send_verify_code_failed_common) + "ErrCode:" + status);
                        }
                    }
                } catch (Exception e) {
                    showToast(R.string.send_verify_code_failed_common);
                }
            }
        }

        ;
    };

    /**
     * Each tick either ends the countdown or shows the remaining seconds, decrements the counter
     * and reposts itself. While it counts, the send button stays unclickable.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (_splashTime <= 1) {
                send_verify_code.setText(getResources().getString(R.string.send_verify_code_resend));
                send_verify_code.setClickable(true);
                // removeCallbacks drops every pending copy of this runnable, so a second chain
                // started by another success message also stops here.
                handler.removeCallbacks(runnable);
            } else {
                send_verify_code.setClickable(false);
                send_verify_code.setText(
                        String.format(getResources().getString(R.string.send_verify_code_countdown), _splashTime));
                --_splashTime;
                handler.postDelayed(runnable, 1000);
            }
        }
    };


    /**
     * The outcome arrives later through eventHandler, not as a return value.
     */
    private void sendCodeByMob() {
        SMSSDK.getVerificationCode(mAreaCode, mPhoneNumber);
        verifyCodePlatform = VerifyCodePlatform.MOBSDK;
    }

    /**
     * Results go to BindPhoneSendCallback, not to eventHandler.
     */
    private void sendCodeByTencent() {
        VerifyCodeByPhoneRequest request = new VerifyCodeByPhoneRequest(this, mPhoneNumber, mAreaCode, BussType.GETVERIFY_BIND);
        request.request(new BindPhoneSendCallback(this));
        verifyCodePlatform = VerifyCodePlatform.HMSDK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks keeps the runnable from updating views after the activity is
        // gone; unregistering stops SMSSDK from calling back into this instance.
        handler.removeCallbacks(runnable);
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 matches the startActivityForResult call for CountryPickerActivity,
        // which returns the zone_name and zone_code extras. A cancelled pick leaves both labels
        // unchanged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            area_cede_name.setText(data.getStringExtra("zone_name").trim());
            area_cede_tv.setText("+" + data.getStringExtra("zone_code").trim());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        // The area code is read from the label on every click, so a picker result takes effect on
        // the next send or confirm.
        mAreaCode = area_cede_tv.getText().toString().trim();
        // The "+" added by initView and onActivityResult is removed only when
        // StringUtils.isNumeric accepts the label text; otherwise the prefix stays in mAreaCode.
        if (StringUtils.isNumeric(mAreaCode)) {
            if (mAreaCode.contains("+")) {
                mAreaCode = mAreaCode.replace("+", "");
            }
        }
        if (vId == R.id.confirm_btn) {
            mPhoneNumber = phone_number_edit.getText().toString().trim();
            mVerifyCode = verify_code_edit.getText().toString().trim();
            // Empty fields are not reported with a toast. Focus moves to the first empty field,
            // the keyboard opens, and nothing is sent.
            if (TextUtils.isEmpty(mPhoneNumber)) {
                phone_number_edit.setFocusableInTouchMode(true);
                phone_number_edit.requestFocus();
                inputMethodManager.showSoftInput(phone_number_edit, 0);
                return;
            }
            if (TextUtils.isEmpty(mVerifyCode)) {
                verify_code_edit.setFocusableInTouchMode(true);
                verify_code_edit.requestFocus();
                inputMethodManager.showSoftInput(verify_code_edit, 0);
                return;
            }
            progressDialogs();
            // Passes the platform of the most recent send, or MOBSDK if no send happened on this
            // screen.
            BindPhoneRequest request = new BindPhoneRequest(this, mPhoneNumber, mAreaCode, mVerifyCode, verifyCodePlatform);
            request.request(new BindPhoneBindCallback(this));
        } else if (vId == R.id.select_phone_area) {
            startActivityForResult(new Intent(this, CountryPickerActivity.class), 1000);
        } else if (vId == R.id.send_verify_code) {

            mPhoneNumber = phone_number_edit.getText().toString().trim();
            if (TextUtils.isEmpty(mPhoneNumber)) {
                phone_number_edit.setFocusableInTouchMode(true);
                phone_number_edit.requestFocus();
                inputMethodManager.showSoftInput(phone_number_edit, 0);
                return;
            }

            // Only area code 86 gets a local length check: there a 10-digit number shows the
            // incorrect-number toast and nothing is sent. Numbers under other codes go straight to
            // the sender.
            if (mAreaCode.equals("86")) {
                if (mPhoneNumber.length() != 11) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                }
            }

            progressDialogs();
            // Area code 55 always uses VerifyCodeByPhoneRequest. For other codes a counter stored
            // under this class's simple name picks the path: a first send sees 0, goes through
            // SMSSDK and stores 1. The next send sees 1, goes through the request and stores 2.
            if (mAreaCode.equals("55")) {
                sendCodeByTencent();
            } else {
                Map<String, Integer> activityViewNumber = UserConfigCache.getInstance(this).getIgnoredActivities();
                int num = activityViewNumber.get(BindPhoneNumberActivity.class.getSimpleName());
                if (num < 1) {
                    sendCodeByMob();
                } else {
                    sendCodeByTencent();
                }
                ++num;
                activityViewNumber.put(BindPhoneNumberActivity.class.getSimpleName(), num);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, so it runs before super.onCreate
        // and the layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.bind_mobile_title, R.string.back_nav_item, 0, 2);
        initView();
        // Registering after initView means that by the time a result is delivered, the views the
        // handler updates are already bound.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("绑定手机号码");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("绑定手机号码");
        EventTracker.onResume(this);
    }
}
