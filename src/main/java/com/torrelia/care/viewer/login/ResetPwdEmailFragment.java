/*
 * Resets a password for an email address with two requests: the send-code button asks the server
 * for a verification code, and the reset button checks the password and code and submits both with
 * the email. The email comes from setEmail, which may run before or after the views exist.
 * SendEmailCodeCallback and ResetPasswordCallback receive this fragment to handle the results, and
 * the countdown fields are shared with CountdownHandler and ResetPwdCountdownRunnable. onDestroy
 * drops any countdown work still pending.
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

import com.ixvevan.client.constant.BussType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseViewerFragment;
import com.torrelia.care.viewer.request.ResetPwdByEmailRequest;
import com.torrelia.care.viewer.request.VerifyCodeByEmailRequest;
import com.torrelia.framwork.util.StringUtils;

public class ResetPwdEmailFragment extends BaseViewerFragment
{

    /**
     * Package-private fields such as this one can be reached by the callback and countdown classes
     * in the same package.
     */
    String email;
    private String verifyCode;
    private String password;
    TextView sendCodeView;
    private TextView emailTv;
    private EditText verifyCodeEdit, passwordEdit;
    private Button resetButton;
    Context mContext;
    private InputMethodManager inputMethodManager;
    /**
     * Seconds left in the resend countdown, starting at 59 and visible to the countdown classes.
     */
    int countdownSeconds = 59;
    /**
     * Bound to the main looper, so posted countdown work runs on the UI thread.
     */
    Handler countdownHandler = new CountdownHandler(this, Looper.getMainLooper());
    Runnable countdownRunnable = new ResetPwdCountdownRunnable(this);

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
        // Kept so the keyboard can be shown on a field that fails the checks.
        inputMethodManager = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        int id = v.getId();
        switch (id)
        {
            case R.id.send_verify_code:
                // With no email set, a tap on send-code does nothing.
                if (!TextUtils.isEmpty(email))
                {
                    progressDialogs();
                    VerifyCodeByEmailRequest codeRequest = new VerifyCodeByEmailRequest(mContext, email,
                            BussType.GETVERIFY_RESETPSWD);
                    codeRequest.request(new SendEmailCodeCallback(this));
                }
                break;
            case R.id.resetpwd_btn:
                verifyCode = verifyCodeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // Checks run in order: empty password, empty code, then a length under 6 or a
                // failed isValidPassword; the first check that fails focuses its field or shows a
                // toast, and stops. Example: a 5-character password with the code filled in gets
                // the invalid-password toast and no request.
                if (TextUtils.isEmpty(password))
                {
                    // Made focusable in touch mode so requestFocus succeeds and the keyboard opens
                    // on this field.
                    passwordEdit.setFocusableInTouchMode(true);
                    passwordEdit.requestFocus();
                    inputMethodManager.showSoftInput(passwordEdit, 0);
                    return;
                }
                if (TextUtils.isEmpty(verifyCode))
                {
                    verifyCodeEdit.setFocusableInTouchMode(true);
                    verifyCodeEdit.requestFocus();
                    inputMethodManager.showSoftInput(verifyCodeEdit, 0);
                    return;
                }
                if (password.length() < 6 || !StringUtils.isValidPassword(password))
                {
                    showToast(R.string.register_password_invalid_tips);
                    return;
                }
                progressDialogs();
                ResetPwdByEmailRequest resetRequest = new ResetPwdByEmailRequest(mContext, email, password, verifyCode);
                resetRequest.request(new ResetPasswordCallback(this));
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.reset_pwd_email_layout, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes every pending message and runnable so the countdown cannot run after the
        // fragment is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    public void setEmail(String email)
    {
        this.email = email;
        // emailTv is null until onCreateView; initViews then shows whatever email was stored.
        if (emailTv != null)
            emailTv.setText(email);
    }

    private void initViews(View root)
    {
        verifyCodeEdit = (EditText) root.findViewById(R.id.verify_code_edit);
        passwordEdit = (EditText) root.findViewById(R.id.password_edit);
        sendCodeView = (TextView) root.findViewById(R.id.send_verify_code);
        emailTv = (TextView) root.findViewById(R.id.email_tv);
        resetButton = (Button) root.findViewById(R.id.resetpwd_btn);

        emailTv.setText(email);
        sendCodeView.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

}
