/*
 * Leaves a group's shared access by sending the group id with the exit-user-access action. Nothing
 * happens locally on either outcome.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class ExitUserAccessRequest extends BaseRequest {
    private String groupId;
    public ExitUserAccessRequest(Context context,String groupId) {
        super(context);
        this.groupId= groupId;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.exitUserAccessAction;
    }

    @Override
    public Map getParams() {
        // The group id is the only parameter this action sends.
        extras.put(ApiConstants.groupIdKey,groupId);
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
