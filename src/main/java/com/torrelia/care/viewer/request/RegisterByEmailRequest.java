/*
 * Sends an email and password to register_by_email. Unlike the login requests, it stores nothing
 * and tracks no event on either result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class RegisterByEmailRequest extends BaseRequest {

    private String email;
    private String password;

    public RegisterByEmailRequest(Context context, String email, String password) {
        super(context);
        this.email = email;
        this.password = password;
    }

    @Override
    public Map getParams() {
        // Uses the same keys as LoginByEmailRequest; only getRequestName tells the two apart.
        extras.put("email",email);
        extras.put("password",password);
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
        return "register_by_email";
    }
}
