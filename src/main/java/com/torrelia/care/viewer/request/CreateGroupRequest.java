/*
 * Creates a group with no parameters of its own. On success it reads the new group id and group
 * token from the result and keeps them for its caller.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class CreateGroupRequest extends BaseRequest {
    private String groupId;
    private String groupToken;
    public CreateGroupRequest(Context context){
        super(context,30000);
    }

    @Override
    public String getRequestName() {
        return ApiConstants.createGroupAction;
    }

    @Override
    public void onSuccess() {
        // Both fields stay null until success, and stay null after a failure because onFailure
        // sets nothing.
        groupId = (String) result.get(ApiConstants.groupIdKey);
        groupToken = (String) result.get(ApiConstants.groupTokenKey);
    }

    @Override
    public Map getParams() {
        return extras;
    }

    public String getGroupId(){
        return groupId;
    }

    public String getGroupToken(){
        return groupToken;
    }
    @Override
    public void onFailure() {
        //do nothing
    }
}
