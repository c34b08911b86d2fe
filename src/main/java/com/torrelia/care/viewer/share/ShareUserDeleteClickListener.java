package com.torrelia.care.viewer.share;

import com.ixvevan.client.bean.GrpMemUser;
import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.viewer.request.CancelUserAccessRequest;

/**
 * Sheet action that revokes access for the user chosen when the sheet opened.
 */
class ShareUserDeleteClickListener implements ActionSheetDialog.OnSheetItemClickListener {

    final ShareDeviceMainActivity activity;
    private final GrpMemUser user;
    ShareUserDeleteClickListener(final ShareDeviceMainActivity host, final int index) {
        this.activity = host;
        this.user = host.shareUserList.get(index);
    }

    @Override
    public void onClick(int which) {
        // The user was captured when the sheet opened, so a later reload of the list does not
        // change which user is read.
        String userId = user.getUserId();
        activity.progressDialogs();
        CancelUserAccessRequest request = new CancelUserAccessRequest(this.activity, activity.groupId, userId);
        request.request(new RemoveShareUserCallback(this, userId));
    }

}
