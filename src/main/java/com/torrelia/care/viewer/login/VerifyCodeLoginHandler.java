/*
 * Turns the outcome of an SMS code request, delivered as a message, into feedback on the
 * verify-code login screen. It reads and writes the fragment's fields directly: dialog,
 * countdownSeconds, handler and countdownRunnable. A success hands control to countdownRunnable on
 * the fragment's handler. A failure parses the JSON error into SmsErrorBean and picks a toast by
 * its status.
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
 * Runs SMS send results on the main looper so the fragment's views and toasts are touched from the
 * UI thread.
 */
class VerifyCodeLoginHandler extends Handler {
    final VerifyCodeLoginFragment fragment;

    VerifyCodeLoginHandler(VerifyCodeLoginFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler's handleMessage does nothing, so this call adds no behaviour.
        super.handleMessage(msg);
        // Any result ends the sending progress dialog, so it is dismissed before the switch.
        if (fragment.dialog != null) fragment.dialog.dismiss();
        // Any other what value only dismisses the dialog.
        switch (msg.what) {
            // 1025 means the code was sent: restart the countdown from 59, removing any pending
            // tick first so two countdowns never run at once.
            case 1025:
                fragment.countdownSeconds = 59;
                fragment.handler.removeCallbacks(fragment.countdownRunnable);
                // A zero delay runs the first tick on the next loop pass, which disables the send
                // button at once.
                fragment.handler.postDelayed(fragment.countdownRunnable, 0);
                fragment.showToast(R.string.send_verify_code_success);
                break;
            // 1026 carries the SMS error message as a JSON string in msg.obj.
            case 1026:
                try {
                    // A non-String obj throws ClassCastException here and ends in the generic
                    // failure toast from the catch below.
                    final String errorStr = (String) msg.obj;
                    HmLog.i(fragment.logTag, "send_verify_code error:"
                            + errorStr);
                    SmsErrorBean errorBean = JsonSerializer.fromJson(
                            errorStr, SmsErrorBean.class);
                    // An unparsable error shows no toast at all.
                    if (errorBean == null)
                        return;
                    // A null status makes equals throw a NullPointerException, which the catch
                    // also turns into the generic toast.
                    String errorCode = errorBean.getStatus();
                    // Status values are compared as strings; any other status is shown with the
                    // raw error text appended.
                    if (errorCode.equals("457")
                            || errorCode.equals("603")) {
                        fragment.showToast(
                                R.string.send_verify_code_incorrect_phonenumber);
                    } else if (errorCode.equals("477")) {
                        fragment.showToast(
                                R.string.send_verify_code_failed_upper_limit);
                    } else {
                        // The appended text is the whole JSON error string, not just its status.
                        fragment.showToast(fragment.getString(R.string.send_verify_code_failed_common)
                                + "ErrCode:" + errorStr);
                    }
                } catch (Exception ex) {
                    // Any exception thrown while parsing or choosing the message lands here and
                    // shows the plain failure text.
                    fragment.showToast(R.string.send_verify_code_failed_common);
                }
                break;
        }
    }
}
