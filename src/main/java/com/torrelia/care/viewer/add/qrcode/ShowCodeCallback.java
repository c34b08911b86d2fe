/*
 * Handles the group-creation result for the QR show-code screen. On error it shows the failure
 * layout and disables the next button with a gray background. On success it saves the group id
 * under "groupId", which QRAddWaitingActivity later matches, builds qrContent, draws the code
 * bitmap and enables next again.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.view.View;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.CreateGroupRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.util.PreferenceStore;

class ShowCodeCallback implements ErrorCompleteCallback{

    final QRAddShowCodeActivity activity;
    final CreateGroupRequest groupInfo;
    final String content;

    ShowCodeCallback(QRAddShowCodeActivity activity, CreateGroupRequest groupInfo, String content) {
        this.activity = activity;
        this.groupInfo = groupInfo;
        this.content = content;
    }

    @Override
    public void onError(HmError hme) {
        activity.qr_code_failed_layout.setVisibility(View.VISIBLE);

        activity.next_btn.setEnabled(false);
        activity.next_btn.setBackgroundResource(R.drawable.care_btn_gray_selector);
    }

    @Override
    public void onComplete() {
        final String groupId = groupInfo.getGroupId();
        PreferenceStore.getInstance(activity).putString("groupId", groupId);
        // For a group id G and token T, qrContent becomes "g=G&t=T&f=34".
        activity.qrContent = String.format("g=%s&t=%s&f=34", groupId, groupInfo.getGroupToken());

        activity.next_btn.setBackgroundResource(R.drawable.care_btn_selector);

        activity.qr_code_failed_layout.setVisibility(View.GONE);

        activity.setQrCodeBitmap(content);
        activity.next_btn.setEnabled(true);
    }
}
