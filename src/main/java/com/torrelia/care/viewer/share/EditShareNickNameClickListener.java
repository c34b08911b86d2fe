package com.torrelia.care.viewer.share;

import com.ixvevan.client.bean.GrpMemUser;
import com.torrelia.care.view.ActionSheetDialog;

/**
 * Sheet action that opens the nickname editor for the user chosen when the sheet opened.
 */
class EditShareNickNameClickListener implements ActionSheetDialog.OnSheetItemClickListener {

    final ShareDeviceMainActivity activity;
    private final GrpMemUser user;

    EditShareNickNameClickListener(final ShareDeviceMainActivity host, final int index) {
        this.activity = host;
        this.user = host.shareUserList.get(index);
    }

    @Override
    public void onClick(int which) {
        // The user was captured when the sheet opened, so a later reload of the list does not
        // change which user is read.
        if (user != null) {
            activity.openEditShareNickNameDialog(user.getUserId());
        }
    }

}
