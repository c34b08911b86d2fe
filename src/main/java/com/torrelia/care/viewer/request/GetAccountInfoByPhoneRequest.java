/*
 * Looks up an account by phone number and area code. On success it stores the user id from the
 * result so callers can read it afterwards.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class GetAccountInfoByPhoneRequest extends BaseRequest {
    private String phone;
    private String areaCode;
    private String userId;

    public GetAccountInfoByPhoneRequest(Context context, String phone, String areaCode) {
        super(context);
        this.phone = phone;
        this.areaCode = areaCode;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.getAccountInfoByPhoneAction;
    }

    @Override
    public void onSuccess() {
        // Cast straight from the result; a value that is not a String there would throw
        // ClassCastException.
        userId = (String) result.get(ApiConstants.userIdKey);
    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.phoneKey, phone);
        extras.put(ApiConstants.areaCodeKey, areaCode);
        return extras;
    }

    /**
     * Null before success and after failure, since onFailure leaves the field as it is.
     */
    public String getUserId() {
        return userId;
    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
