/*
 * SMS SDK listener for VerifyCodeLoginFragment, registered in its onAttach and unregistered in
 * onDestroy. It reacts only to verification-code send events. It forwards them to the fragment's
 * main-looper handler as 1025 on success, or as 1026 carrying the Throwable's message on failure.
 */
package com.torrelia.care.viewer.login;

import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

class VerifyCodeEventHandler extends EventHandler {

    final VerifyCodeLoginFragment fragment;

    VerifyCodeEventHandler(VerifyCodeLoginFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void afterEvent(int event, int result, Object data) {
        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                fragment.handler.sendEmptyMessage(1025);
            } else {
                // For a result other than RESULT_COMPLETE, data must be a Throwable; any other
                // type throws ClassCastException here.
                String errorMessage = ((Throwable) data).getMessage();
                Message msg = Message.obtain();
                msg.what = 1026;
                msg.obj = errorMessage;
                fragment.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
    }
}
