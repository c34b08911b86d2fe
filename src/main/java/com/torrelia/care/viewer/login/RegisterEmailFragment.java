/*
 * Email sign-up screen. The register button reads and trims both fields and checks them in order;
 * once they pass, it shows a progress dialog and sends a registration request.
 * RegisterEmailCallback then calls loginAfterRegister, which logs in with the saved email and
 * password and reports through RegisterLoginCallback, and that callback ends the flow in the
 * hosting activity. The context saved in onAttach is used for the requests, the keyboard service
 * and analytics.
 */
package com.torrelia.care.viewer.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseViewerFragment;
import com.torrelia.care.viewer.request.LoginByEmailRequest;
import com.torrelia.care.viewer.request.RegisterByEmailRequest;
import com.torrelia.framwork.util.StringUtils;

public class RegisterEmailFragment extends BaseViewerFragment {

    private final String tag = RegisterPhoneFragment.class.getSimpleName();
    /**
     * Set in onAttach. RegisterLoginCallback also reads it and casts it to RegisterMainActivity.
     */
    Context context;
    private InputMethodManager inputMethodManager;
    private EditText emailEdit;
    private EditText passwordEdit;
    /**
     * Kept from the last register click so loginAfterRegister reuses exactly the values that were
     * sent to registration.
     */
    private String email;
    private String password;

    /**
     * Relies on onClick having stored email and password first; otherwise both are null.
     */
    void loginAfterRegister() {
        HmLog.e(tag, "registerSuccessToLogin");
        // The dialog from progressDialogs is still showing here, and RegisterLoginCallback
        // dismisses it.
        new LoginByEmailRequest(context, email, password)
                .requestWithRetry(new RegisterLoginCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        HmLog.i(tag, "onAttach");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_btn) {
            email = emailEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            // An empty email or password moves focus to that field and opens the keyboard instead
            // of showing a toast. The email is checked before the password.
            if (TextUtils.isEmpty(email)) {
                emailEdit.setFocusableInTouchMode(true);
                emailEdit.requestFocus();
                inputMethodManager.showSoftInput(emailEdit, 0);
                return;
            }

            if (TextUtils.isEmpty(password)) {
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                inputMethodManager.showSoftInput(passwordEdit, 0);
                return;
            }

            if (!StringUtils.isEmailValid(email)) {
                showCenterToast(R.string.warnning_email_address_validation);
                return;
            }
            // Rejects passwords shorter than 6 characters after trimming before the StringUtils
            // format rule is applied. For example, "ab1 " trims to 3 characters and fails.
            if (password.length() < 6 || !StringUtils.isPasswordValid(password)) {
                showToast(R.string.register_password_invalid_tips);
                return;
            }
            // Closed by either callback's error path, or by RegisterLoginCallback after the
            // follow-up login succeeds.
            progressDialogs();
            new RegisterByEmailRequest(context, email, password)
                    .requestWithRetry(new RegisterEmailCallback(this));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.register_email_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.i(tag, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so analytics measure how long this fragment is visible.
        EventTracker.onPause(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onResume(context);
    }

    /**
     * 初始化界面
     */
    private void initViews(View rootView) {
        emailEdit = (EditText) rootView.findViewById(R.id.email_edit);
        passwordEdit = (EditText) rootView.findViewById(R.id.password_edit);
        // Only the register button is routed to onClick.
        rootView.findViewById(R.id.register_btn).setOnClickListener(this);
    }
}
