/*
 * Requests a verification code for an email address under the get_verifycode_by_email name,
 * passing a BussType enum along. Neither hook does local work.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.constant.BussType;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class VerifyCodeByEmailRequest extends BaseRequest {

    private String email;
    private BussType bussType;

    public VerifyCodeByEmailRequest(Context context, String email, BussType bussType) {
        super(context);
        this.email = email;
        this.bussType = bussType;
    }

    @Override
    public Map getParams() {
        extras.put("email", email);
        // The BussType goes into extras as the enum object itself.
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
        return "get_verifycode_by_email";
    }
}
