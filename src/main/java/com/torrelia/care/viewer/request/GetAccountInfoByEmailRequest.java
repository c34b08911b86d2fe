/*
 * Looks up an account by email. It sends the email and, on success, keeps the user id found in the
 * result map.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class GetAccountInfoByEmailRequest extends BaseRequest {
    private String email;
    private String userId;
    public GetAccountInfoByEmailRequest(Context context,String email) {
        super(context);
        this.email = email;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.getAccountInfoByEmailAction;
    }

    @Override
    public void onSuccess() {
        // Cast from the result map; a missing entry leaves userId null.
        userId = (String) result.get(ApiConstants.userIdKey);
    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.emailKey, email);
        return extras;
    }

    /**
     * Returns null until onSuccess has run, and stays null after a failure.
     */
    public String getUserId(){
        return userId;
    }
    @Override
    public void onFailure() {
        //do nothing
    }
}
