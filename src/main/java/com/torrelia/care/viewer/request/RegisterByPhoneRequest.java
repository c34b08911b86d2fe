/*
 * Sends a phone, area code, password, verification code and the VerifyCodePlatform enum to
 * register_by_phone, with no local work on either result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class RegisterByPhoneRequest extends BaseRequest {

    private String phone;
    private String areaCode;
    private String password;
    private String verifyCode;
    private VerifyCodePlatform verifyCodePlatform;

    public RegisterByPhoneRequest(Context context, String phone, String areaCode, String password, String verifyCode, VerifyCodePlatform verifyCodePlatform) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
        this.verifyCode = verifyCode;
        this.verifyCodePlatform = verifyCodePlatform;
    }

    @Override
    public Map getParams() {
        extras.put("phone",phone);
        extras.put("areaCode",areaCode);
        extras.put("password",password);
        extras.put("verifyCode",verifyCode);
        // The platform is put as the enum object itself, not as a string or int, so whatever reads
        // extras must accept a VerifyCodePlatform value.
        extras.put("verifyCodePlatform",verifyCodePlatform);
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
        return "register_by_phone";
    }
}
