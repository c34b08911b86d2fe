/*
 * Sends the cancel-account action with no parameters of its own, and does nothing locally on
 * success or failure.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class CancelAccountRequest extends BaseRequest {
    public CancelAccountRequest(Context context) {
        super(context);
    }

    @Override
    public String getRequestName() {
        return ApiConstants.cancelAccountAction;
    }

    @Override
    public Map getParams() {
        // Returns the inherited extras untouched, so only entries the base class adds are sent.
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
