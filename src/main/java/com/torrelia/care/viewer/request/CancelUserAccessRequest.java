/*
 * Withdraws one user's access to a group. The group id and user id are given to the constructor
 * and sent as parameters. Nothing happens locally on either outcome.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class CancelUserAccessRequest extends BaseRequest {
    private String groupId;
    private String userId;
    public CancelUserAccessRequest(Context context, String groupId,String userId){
        super(context);
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.cancelUserAccessAction;
    }

    @Override
    public Map getParams() {
        // Both values are sent as given; a null id is put into the map as null.
        extras.put(ApiConstants.groupIdKey,groupId);
        extras.put(ApiConstants.userIdKey,userId);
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
