/*
 * Bridges SMSSDK verification-code results to RegisterPhoneFragment. For event 2 it posts 1025 on
 * success, or 1026 carrying the error message, to the fragment's handler, which does the UI work.
 * All other events are only logged.
 */
package com.torrelia.care.viewer.login;

import android.os.Message;

import cn.smssdk.EventHandler;

import com.ixvevan.client.internal.HmLog;

class SmsEventHandler extends EventHandler {
    final RegisterPhoneFragment registerFragment;

    SmsEventHandler(RegisterPhoneFragment registerPhoneFragment) {
        registerFragment = registerPhoneFragment;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        HmLog.e(registerFragment.tag, "afterEvent: event:" + event + ",result:" + result + ",data:" + data.toString());
        if (event == 2) { // 获取验证码事件
            if (result == -1) { // 完成
                registerFragment.handler.sendEmptyMessage(1025);
            } else {
                // On failure data is cast to Throwable, and its message becomes the payload the
                // handler parses as JSON.
                String errorMessage = ((Throwable) data).getMessage(); // 错误信息
                Message msg = Message.obtain();
                msg.what = 1026;
                msg.obj = errorMessage;
                registerFragment.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRegister() {
        super.onRegister();
    }
}
