/*
 * Completes a share-revoke request started by ShareUserDeleteClickListener, reaching
 * ShareDeviceMainActivity through that listener. On error it closes the dialog and shows a
 * request-failed toast. On success it drops the revoked user from the activity's shareUserList,
 * switches to the empty-state view when no users remain, and refreshes the adapter.
 */
package com.torrelia.care.viewer.share;

import android.view.View;

import com.ixvevan.client.bean.GrpMemUser;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

import java.util.Iterator;

class RemoveShareUserCallback implements ErrorCompleteCallback {

    final ShareUserDeleteClickListener owner;
    final String userId;
    RemoveShareUserCallback(final ShareUserDeleteClickListener parent, final String accepted) {
        this.owner = parent;
        this.userId = accepted;
    }

    @Override
    public void onError(HmError error) {
        owner.activity.dismissDialog();
        owner.activity.showToast(R.string.warnning_request_failed);
    }

    @Override
    public void onComplete() {
        owner.activity.dismissDialog();
        if (owner.activity.shareUserList != null) {
            // Removing through the iterator lets the list change while it is walked. The loop
            // stops at the first matching ID, so only one entry is removed even if the ID appears
            // twice.
            Iterator<GrpMemUser> iterator = owner.activity.shareUserList.iterator();
            while (iterator.hasNext()) {
                GrpMemUser user = iterator.next();
                if (user.getUserId().equals(userId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        // A null list counts as empty here, so the list view is hidden and none_share_rl shown
        // before the adapter refresh.
        if (owner.activity.shareUserList == null || owner.activity.shareUserList.size() == 0) {
            owner.activity.share_user_listview.setVisibility(View.GONE);
            owner.activity.none_share_rl.setVisibility(View.VISIBLE);
        }
        owner.activity.shareUserAdapter.notifyDataSetChanged();
    }

}
