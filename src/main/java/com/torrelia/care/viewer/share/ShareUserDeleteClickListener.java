package com.torrelia.care.viewer.share;

import com.ixvevan.client.bean.GrpMemUser;
import com.torrelia.care.view.ActionSheetDialog;
import com.torrelia.care.viewer.request.CancelUserAccessRequest;

/**
 * Sheet action that revokes access for the user at the stored position.
 */
class ShareUserDeleteClickListener implements ActionSheetDialog.OnSheetItemClickListener {

    final ShareDeviceMainActivity activity;
    final int position;
    ShareUserDeleteClickListener(final ShareDeviceMainActivity host, final int index) {
        this.activity = host;
        this.position = index;
    }

    @Override
    public void onClick(int which) {
        // The position was captured when the sheet opened, so the list must not change before the
        // click or a different user is read.
        GrpMemUser item = activity.shareUserList.get(position);
        String userId = item.getUserId();
        activity.progressDialogs();
        CancelUserAccessRequest request = new CancelUserAccessRequest(this.activity, activity.groupId, userId);
        request.request(new RemoveShareUserCallback(this, userId));
    }

}
