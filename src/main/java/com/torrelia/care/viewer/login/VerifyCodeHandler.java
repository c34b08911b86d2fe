/*
 * Handler that turns verification-code results for RegisterPhoneFragment into UI updates on the
 * looper it is given. Every message first closes the fragment's progress dialog. Message 1025
 * resets the fragment's countdownSeconds, the same counter CountdownRunnable reads, to 59,
 * schedules showKeyboardTask and shows a success toast. Message 1026 parses its string payload as
 * an SmsErrorBean and picks an error toast. It reads and writes fragment fields directly and holds
 * no state of its own.
 */
package com.torrelia.care.viewer.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.network.JsonSerializer;

/**
 * 通知UI更新，如toast提示，等
 */

class VerifyCodeHandler extends Handler {
    final RegisterPhoneFragment registerFragment;

    VerifyCodeHandler(RegisterPhoneFragment registerPhoneFragment, Looper looper) {
        super(looper);
        registerFragment = registerPhoneFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        registerFragment.dismissDialog();
        int what = msg.what;
        // 1025: 验证码发送成功, 1026: 验证码发送失败
        if (what == 1025) {
            // Resets the shared counter, so a countdown run later starts again from 59.
            registerFragment.countdownSeconds = 59;
            // Removing before posting leaves at most one pending showKeyboardTask when successes
            // arrive close together. With a delay of 0 it still runs only after this message has
            // been handled.
            registerFragment.handler.removeCallbacks(registerFragment.showKeyboardTask);
            registerFragment.handler.postDelayed(registerFragment.showKeyboardTask, 0L);
            registerFragment.showToast(R.string.send_verify_code_success);

        } else if (what == 1026) {
            try {
                String status = (String) msg.obj;
                HmLog.i(registerFragment.tag, "send_verify_code error:" + status);
                // Status 457 and 603 share the incorrect-number toast and 477 shows the
                // upper-limit toast. Other statuses show the common failure plus the raw payload.
                // A parse failure falls to the catch and a null bean shows nothing.
                SmsErrorBean smsErrorBean = JsonSerializer.fromJson(status, SmsErrorBean.class);
                if (smsErrorBean != null) {
                    String errStatus = smsErrorBean.getStatus();
                    if (errStatus.equals("457")) {
                        registerFragment.showToast(R.string.send_verify_code_incorrect_phonenumber);
                    } else if (errStatus.equals("603")) {
                        registerFragment.showToast(R.string.send_verify_code_incorrect_phonenumber);
                    } else if (errStatus.equals("477")) {
                        registerFragment.showToast(R.string.send_verify_code_failed_upper_limit);
                    } else {
                        registerFragment.showToast(
                                registerFragment.getString(R.string.send_verify_code_failed_common) + "ErrCode:" + status);
                    }
                }
            } catch (Exception e) {
                registerFragment.showToast(R.string.send_verify_code_failed_common);
            }
        }
    }
}
