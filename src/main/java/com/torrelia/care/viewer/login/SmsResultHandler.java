/*
 * Applies SMS send results to ResetPwdPhoneFragment on the looper it was built with. Every message
 * first closes the progress dialog. 1025 restarts the countdown from 59, while 1026 parses the
 * error as SmsErrorBean and picks a toast from its status.
 */
package com.torrelia.care.viewer.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.network.JsonSerializer;

class SmsResultHandler extends Handler {
    final ResetPwdPhoneFragment fragment;

    SmsResultHandler(ResetPwdPhoneFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.dismissDialog();
        int i = msg.what;
        if (i != 1025) {
            if (i == 1026) {
                try {
                    String message = (String) msg.obj;
                    HmLog.i(fragment.TAG, "send_verify_code error:" + message);
                    SmsErrorBean smsErrorBean = JsonSerializer.fromJson(message, SmsErrorBean.class);
                    // A null bean shows no toast.
                    if (smsErrorBean != null) {
                        String str = smsErrorBean.getStatus();
                        // Statuses "457" and "603" share the wrong-number toast, and "477" gives
                        // the limit toast. Any other status shows the generic text plus the raw
                        // error.
                        if (str.equals("457") || str.equals("603")) {
                            fragment.showToast(R.string.send_verify_code_incorrect_phonenumber);
                        } else if (str.equals("477")) {
                            fragment.showToast(R.string.send_verify_code_failed_upper_limit);
                        } else {
                            fragment.showToast(fragment.getString(R.string.send_verify_code_failed_common) + "ErrCode:" + message);
                        }
                    }
                } catch (Exception e) {
                    fragment.showToast(R.string.send_verify_code_failed_common);
                }
            }
        } else {
            fragment.countdownSeconds = 59;
            // Removing first keeps a repeated success from running two countdowns, which would
            // decrement twice per second.
            fragment.handler.removeCallbacks(fragment.countdownTask);
            fragment.handler.postDelayed(fragment.countdownTask, 0);
            fragment.showToast(R.string.send_verify_code_success);
        }
    }
}
