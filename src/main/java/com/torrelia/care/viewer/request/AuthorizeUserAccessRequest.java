/*
 * Carries a group id and user id to the authorize_user_access call; nothing is read from the
 * result and neither hook does local work.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class AuthorizeUserAccessRequest extends BaseRequest {

    private String groupId;
    private String userId;

    public AuthorizeUserAccessRequest(Context context, String groupId, String userId) {
        super(context);
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public Map getParams() {
        // Both ids are put into extras as given, with no null or empty check here.
        extras.put("groupId", groupId);
        extras.put("userId", userId);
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
        return "authorize_user_access";
    }
}
