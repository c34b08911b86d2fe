/*
 * Sends a logout call with no parameters and does nothing locally on either result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class LogoutRequest extends BaseRequest {

    public LogoutRequest(Context context) {
        // Passes 10000 as a second base-class constructor argument, which no other request shown
        // here does.
        super(context, 10000);
    }

    @Override
    public Map getParams() {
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
        return "logout";
    }
}
