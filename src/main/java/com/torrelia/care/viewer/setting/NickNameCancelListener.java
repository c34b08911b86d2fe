/*
 * Finishes EditNickNameActivity when the progress dialog set up by NickNameClickListener is
 * cancelled, reaching the activity through that listener.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

class NickNameCancelListener implements DialogInterface.OnCancelListener {

    private final NickNameClickListener nickNameClickListener;

    NickNameCancelListener(NickNameClickListener nickNameClickListener) {
        this.nickNameClickListener = nickNameClickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        nickNameClickListener.activity.finish();
    }
}
