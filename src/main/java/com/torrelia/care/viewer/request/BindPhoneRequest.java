/*
 * Binds a phone number to the account, sending the phone, area code, verification code and
 * verify-code platform as parameters. Success and failure need no local handling.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.constant.VerifyCodePlatform;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class BindPhoneRequest extends BaseRequest {
    private String phone;
    private String areaCode;
    private VerifyCodePlatform verifyCodePlatform;
    private String verifyCode;

    /**
     * The verify code comes before the platform in this argument list, so callers must keep that
     * order even though the fields are declared the other way round.
     */
    public BindPhoneRequest(Context context, String phone, String areaCode, String verifyCode, VerifyCodePlatform verifyCodePlatform) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.verifyCode = verifyCode;
        this.verifyCodePlatform = verifyCodePlatform;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.bindPhoneAction;
    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.phoneKey, phone);
        extras.put(ApiConstants.areaCodeKey, areaCode);
        extras.put(ApiConstants.verifyCodeKey, verifyCode);
        // The platform is stored as the enum object itself, not a string, unlike the other three
        // values.
        extras.put(ApiConstants.verifyCodePlatformKey, verifyCodePlatform);
        return extras;
    }

    @Override
    public void onSuccess() {
        //do nothing
    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
