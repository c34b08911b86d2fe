package com.torrelia.care.viewer.share;

import com.ixvevan.client.bean.GrpMemUser;
import com.torrelia.care.view.ActionSheetDialog;

/**
 * Sheet action that opens the nickname editor for the user at the stored position.
 */
class EditShareNickNameClickListener implements ActionSheetDialog.OnSheetItemClickListener {

    final ShareDeviceMainActivity activity;
    final int position;

    EditShareNickNameClickListener(final ShareDeviceMainActivity host, final int index) {
        this.activity = host;
        this.position = index;
    }

    @Override
    public void onClick(int which) {
        // A non-empty list does not prove that position is in range; only the empty case is
        // guarded here.
        if (activity.shareUserList != null && activity.shareUserList.size() > 0) {
            GrpMemUser user = activity.shareUserList.get(position);
            if (user != null) {
                activity.openEditShareNickNameDialog(user.getUserId());
            }
        }
    }

}
