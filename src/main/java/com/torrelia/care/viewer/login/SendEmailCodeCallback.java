/*
 * Handles the outcome of sending an email verification code for ResetPwdEmailFragment, acting only
 * while the fragment is attached. Errors are mapped to toasts, with a numeric code for unmapped
 * ones, and success restarts the fragment's countdown and names the email in a toast.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class SendEmailCodeCallback implements ErrorCompleteCallback {
    final ResetPwdEmailFragment fragment;

    SendEmailCodeCallback(ResetPwdEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HmError error) {
        if (fragment.isAdded()) {
            fragment.dismissDialog();
            switch(error) {
                case HM_ERR_SVR_OPTION_FREQUENTLY:
                    fragment.showToast(R.string.client_operation_is_too_frequent_tips);
                    break;
                case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                    fragment.showToast(R.string.login_failed_invalid_account);
                    break;
                default:
                    // Unlike the reset callback, no space separates the message from "ErrCode:",
                    // so code 5 reads "...ErrCode:5".
                    fragment.showToast(fragment.getString(R.string.send_email_verify_code_failed_tips) + "ErrCode:" + error.intValue());
            }

        }
    }

    @Override
    public void onComplete() {
        if (fragment.isAdded()) {
            this.fragment.dismissDialog();
            // The counter is reset to 59, and any pending run is removed before reposting, so
            // repeated successes leave one countdown chain that starts at once.
            fragment.countdownSeconds = 59;
            fragment.countdownHandler.removeCallbacks(fragment.countdownRunnable);
            fragment.countdownHandler.postDelayed(fragment.countdownRunnable, 0L);
            // The fragment's email fills the placeholder in the success string.
            this.fragment.showToast(String.format(fragment.getString(R.string.send_email_verify_code_success), new Object[]{this.fragment.email}));
        }
    }
}
