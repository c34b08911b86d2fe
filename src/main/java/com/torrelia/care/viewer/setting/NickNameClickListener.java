/*
 * Validates the typed nickname when the view is clicked, then changes it under a cancellable
 * progress dialog.
 */
package com.torrelia.care.viewer.setting;

import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.util.StringUtils;

class NickNameClickListener implements View.OnClickListener {

    /**
     * Package-visible so NickNameCancelListener and NickNameChangeListener can reach the activity.
     */
    final EditNickNameActivity activity;

    NickNameClickListener(EditNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nickName = activity.nickname_et.getText().toString();

        // An empty name focuses the field and opens the soft keyboard instead of saving.
        if (StringUtils.isEmpty(activity.nickName)) {
            activity.nickname_et.setFocusableInTouchMode(true);
            activity.nickname_et.requestFocus();
            activity.imm.showSoftInput(activity.nickname_et, 0);
            return;
        }

        if (!StringUtils.isValidName(activity.nickName)) {
            activity.showToast(R.string.set_devicename_invalid_label);
            return;
        }
        activity.progressDialog(R.string.loading_label);
        // Cancelling the progress dialog finishes the activity.
        activity.dialog.setOnCancelListener(new NickNameCancelListener(this));
        activity.changeNickName();
        activity.dismissDialog();
    }
}
