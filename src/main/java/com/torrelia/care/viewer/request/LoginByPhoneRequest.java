/*
 * Sends phone, area code and password to login_by_phone. On success it stores the phone, passed
 * through DensityUtils.encode, under useraccount and tracks a successful login. On failure it
 * tracks a failed one, and both use the same fixed label. The area code is sent but never saved.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;
import android.text.TextUtils;

import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.request.BaseRequest;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.Map;

public class LoginByPhoneRequest extends BaseRequest {

    private String phone;
    private String areaCode;
    private String password;

    public LoginByPhoneRequest(Context context, String phone, String areaCode, String password) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        // A null or empty phone skips the save, while the success event below is still recorded.
        if(!TextUtils.isEmpty(phone))
            PreferenceStore.getInstance(context).putString("useraccount", DensityUtils.encode(phone));
        EventTracker.trackAccountLogin(context,"手机号",true);
    }

    @Override
    public void onFailure() {
        EventTracker.trackAccountLogin(context,"手机号",false);
    }

    @Override
    public Map getParams() {
        extras.put("phone",phone);
        extras.put("areaCode",areaCode);
        extras.put("password",password);
        return extras;
    }

    @Override
    public String getRequestName() {
        return "login_by_phone";
    }
}
