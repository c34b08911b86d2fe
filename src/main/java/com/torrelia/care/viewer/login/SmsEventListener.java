/*
 * Passes SMSSDK callbacks to ResetPwdPhoneFragment's handler. For the code-sending event it posts
 * 1025 when result is -1, and otherwise posts 1026 with the error's text.
 */
package com.torrelia.care.viewer.login;

import android.os.Message;

import cn.smssdk.EventHandler;

class SmsEventListener extends EventHandler {
    final ResetPwdPhoneFragment fragment;

    SmsEventListener(ResetPwdPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegister() {
        super.onRegister();
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        // 只处理获取验证码的事件
        if (event != 2) {
            return;
        }
        if (result == -1) {
            fragment.handler.sendEmptyMessage(1025);
            return;
        }
        // On failure, data is cast to Throwable; its message is parsed as JSON later.
        String error = ((Throwable) data).getMessage();
        Message msg = Message.obtain();
        msg.what = 1026;
        msg.obj = error;
        fragment.handler.sendMessage(msg);
    }
}
