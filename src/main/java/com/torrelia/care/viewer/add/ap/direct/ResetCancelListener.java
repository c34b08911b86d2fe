/*
 * Links the progress dialog from gotoApDirectPage to its CreateGroupRequest, so cancelling the
 * dialog also cancels the request.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.DialogInterface;

import com.torrelia.care.viewer.request.CreateGroupRequest;

class ResetCancelListener implements DialogInterface.OnCancelListener {
    final ApDirectResetActivity activity;
    final CreateGroupRequest request;

    ResetCancelListener(ApDirectResetActivity activity, CreateGroupRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        request.cancel();
    }
}
