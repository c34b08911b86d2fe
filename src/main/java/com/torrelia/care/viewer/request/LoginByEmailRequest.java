/*
 * Sends the email and password to login_by_email. On success it stores the email, passed through
 * DensityUtils.encode, under the useraccount preference key and records a successful login event.
 * On failure it records a failed one, and both events use the same fixed label.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;
import android.text.TextUtils;

import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.request.BaseRequest;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.Map;

public class LoginByEmailRequest extends BaseRequest {

    private String email;
    private String password;

    public LoginByEmailRequest(Context context, String email, String password) {
        super(context);
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        // TextUtils.isEmpty covers null as well as "", so either case skips saving the account,
        // but the success event is still tracked.
        if(!TextUtils.isEmpty(email))
            PreferenceStore.getInstance(context).putString("useraccount", DensityUtils.encode(email));
        EventTracker.trackAccountLogin(context,"邮箱",true);
    }

    @Override
    public void onFailure() {
        EventTracker.trackAccountLogin(context,"邮箱",false);
    }

    @Override
    public Map getParams() {
        extras.put("email",email);
        extras.put("password",password);
        return extras;
    }

    @Override
    public String getRequestName() {
        return "login_by_email";
    }
}
