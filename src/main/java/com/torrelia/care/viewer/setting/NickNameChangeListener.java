/*
 * Handles an enable or disable result. Enable applies the nickname change and then closes the
 * dialog; disable only closes the dialog, so the nickname stays as it was.
 */
package com.torrelia.care.viewer.setting;

import com.torrelia.framwork.callback.EnableDisableListener;

class NickNameChangeListener implements EnableDisableListener {

    private final NickNameClickListener nickNameClickListener;

    NickNameChangeListener(NickNameClickListener nickNameClickListener) {
        this.nickNameClickListener = nickNameClickListener;
    }

    @Override
    public void onEnable() {
        nickNameClickListener.activity.changeNickName();
        nickNameClickListener.activity.dismissDialog();
    }

    @Override
    public void onDisable() {
        nickNameClickListener.activity.dismissDialog();
    }
}
