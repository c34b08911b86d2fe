/*
 * Sends a phone, area code, new password, verification code and the VerifyCodePlatform enum to
 * reset_pwd_by_phone. Like the email reset, it leaves local state untouched on either result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class ResetPwdByPhoneRequest extends BaseRequest {

    private String phone;
    private String areaCode;
    private String password;
    private String verifyCode;
    private VerifyCodePlatform verifyCodePlatform;

    /**
     * The constructor parameter is named platform but is stored as verifyCodePlatform, the same
     * name used as the extras key.
     */
    public ResetPwdByPhoneRequest(Context context, String phone, String areaCode, String password, String verifyCode, VerifyCodePlatform platform) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.password = password;
        this.verifyCode = verifyCode;
        this.verifyCodePlatform = platform;
    }

    @Override
    public Map getParams() {
        extras.put("phone", phone);
        extras.put("areaCode", areaCode);
        extras.put("password", password);
        extras.put("verifyCode", verifyCode);
        // Sent as the enum object itself, matching RegisterByPhoneRequest.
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
        return "reset_pwd_by_phone";
    }
}
