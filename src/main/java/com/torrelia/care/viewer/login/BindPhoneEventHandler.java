/*
 * Receives SMS SDK events for BindPhoneNumberActivity and forwards only verification-code send
 * results to the activity's handler. This makes the UI work in BindPhoneHandler run on that
 * handler's thread.
 */
package com.torrelia.care.viewer.login;

import android.os.Message;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

class BindPhoneEventHandler extends EventHandler {

    final BindPhoneNumberActivity activity;

    BindPhoneEventHandler(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        // All other event types are ignored.
        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                activity.handler.sendEmptyMessage(1025);
            } else {
                // On failure, data is cast to Throwable and only its message is passed on, as
                // message 1026; success is the empty message 1025.
                final String errorMessage = ((Throwable) data).getMessage();
                Message msg = Message.obtain();
                msg.what = 1026;
                msg.obj = errorMessage;
                activity.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
    }
}
