/*
 * Sends phone, area code and verification code to login_by_verifycode, and on success saves the
 * phone, passed through DensityUtils.encode, under useraccount. Unlike the password login
 * requests, it tracks no login event on either result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.Map;

public class LoginByVerifyCodeRequest extends BaseRequest {

    private String phone;
    private String areaCode;
    private String verifyCode;

    public LoginByVerifyCodeRequest(Context context, String phone, String areaCode, String verifyCode) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess() {
        // No empty check here, unlike the phone password login, so an empty or null phone still
        // reaches DensityUtils.encode and the store.
        PreferenceStore.getInstance(context).putString("useraccount", DensityUtils.encode(phone));
    }

    @Override
    public Map getParams() {
        extras.put("phone",phone);
        extras.put("areaCode",areaCode);
        extras.put("verifyCode",verifyCode);
        return extras;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "login_by_verifycode";
    }
}
