/*
 * Receives message 1025 from BindPhoneEventHandler or BindPhoneSendCallback when a code was sent,
 * and 1026 with an error string when sending failed. 1025 restarts the resend countdown, while
 * 1026 turns the error into a toast. It works on BindPhoneNumberActivity through that activity's
 * package-visible fields.
 */
package com.torrelia.care.viewer.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.network.JsonSerializer;

/**
 * Main-thread handler for SMS send results on the bind screen; mirrors VerifyCodeLoginHandler.
 */
class BindPhoneHandler extends Handler {

    final BindPhoneNumberActivity activity;

    BindPhoneHandler(BindPhoneNumberActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message, including unknown ones, first dismisses the progress dialog opened for
        // the send.
        activity.dismissDialog();
        switch (msg.what) {
            case 1025:
                activity._splashTime = 59;
                // Removing any pending run before posting keeps a single countdown alive, so a
                // second success does not make the button tick twice per second.
                activity.handler.removeCallbacks(activity.runnable);
                activity.handler.postDelayed(activity.runnable, 0);
                activity.showToast(R.string.send_verify_code_success);
                break;
            case 1026:
                try {
                    final String errorStr = (String) msg.obj;
                    HmLog.i(BaseActivity.TAG, "send_verify_code error:"
                            + errorStr);
                    // The error string is parsed as JSON; a null result returns without showing
                    // any toast.
                    SmsErrorBean errorBean = JsonSerializer.fromJson(
                            errorStr, SmsErrorBean.class);
                    if (errorBean == null) return;
                    String errorCode = errorBean.getStatus();
                    // Status 457 or 603 shows the incorrect-number toast and 477 the upper-limit
                    // toast. Any other status shows the common text with the raw error string
                    // appended.
                    if (errorCode.equals("457")
                            || errorCode.equals("603")) {
                        activity.showToast(
                                R.string.send_verify_code_incorrect_phonenumber);
                    } else if (errorCode.equals("477")) {
                        activity.showToast(
                                R.string.send_verify_code_failed_upper_limit);
                    } else {
                        activity.showToast(activity.getString(R.string.send_verify_code_failed_common)
                                + "ErrCode:" + errorStr);
                    }
                } catch (Exception ex) {
                    // A parse failure, a non-String obj, or a null status (which throws in equals)
                    // ends here with only the common failure text.
                    activity.showToast(R.string.send_verify_code_failed_common);
                }
                break;
        }
    }
}
