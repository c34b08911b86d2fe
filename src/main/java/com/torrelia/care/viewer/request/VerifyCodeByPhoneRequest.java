/*
 * Requests a verification code for a phone number and area code under the get_verifycode_by_phone
 * name, passing a BussType enum along. Nothing happens locally on either result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.constant.BussType;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class VerifyCodeByPhoneRequest  extends BaseRequest {

    private String phone;
    private String areaCode;
    private BussType bussType;

    public VerifyCodeByPhoneRequest(Context context, String phone, String areaCode, BussType bussType) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
        this.bussType = bussType;
    }

    @Override
    public Map getParams() {
        extras.put("phone", phone);
        extras.put("areaCode", areaCode);
        // Sent as the enum object, the same way VerifyCodeByEmailRequest sends it.
        extras.put("bussType", bussType);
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
        return "get_verifycode_by_phone";
    }
}
