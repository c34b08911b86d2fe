/*
 * Sends an email, new password and verification code to reset_pwd_by_email. Both result hooks are
 * empty, so nothing stored locally changes.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class ResetPwdByEmailRequest extends BaseRequest {

    private String email;
    private String password;
    private String verifyCode;

    public ResetPwdByEmailRequest(Context context, String email, String password, String verifyCode) {
        super(context);
        this.email = email;
        this.password = password;
        this.verifyCode = verifyCode;
    }

    @Override
    public Map getParams() {
        // All three values go as given; nothing here checks for null or empty strings.
        extras.put("email", email);
        extras.put("password", password);
        extras.put("verifyCode", verifyCode);
        return extras;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "reset_pwd_by_email";
    }
}
