/*
 * Handles the outcome of a password reset for ResetPwdEmailFragment. On error, two known errors
 * get specific toasts and all others a generic message with the numeric code. On success it shows
 * the reset-success text, opens LoginMainActivity and finishes the host activity. Both paths first
 * check that the fragment is attached and then dismiss its dialog.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class ResetPasswordCallback implements ErrorCompleteCallback {
    final ResetPwdEmailFragment fragment;

    ResetPasswordCallback(ResetPwdEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HmError error) {
        if (this.fragment.isAdded()) {
            this.fragment.dismissDialog();
            switch(error) {
                case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                    this.fragment.showToast(R.string.login_failed_invalid_account);
                    break;
                case HM_ERR_VERIFYCODE_INVALID:
                    this.fragment.showToast(R.string.send_verify_code_failed_invaild);
                    break;
                default:
                    // Example: an unmapped error with intValue 5 shows the request-failed text
                    // followed by " ErrCode:5".
                    this.fragment.showToast(this.fragment.getString(R.string.warnning_request_failed) + " ErrCode:" + error.intValue());
            }

        }
    }

    /**
     * Like onError, this does nothing once the fragment is no longer attached.
     */
    @Override
    public void onComplete() {
        if (!this.fragment.isAdded()) {
            return;
        }
        this.fragment.dismissDialog();
        this.fragment.showToast(R.string.reset_pwd_success);
        // The next step casts mContext to Activity to finish it, so the fragment must be hosted
        // with an Activity context.
        this.fragment.startActivity(new Intent(this.fragment.mContext, LoginMainActivity.class));
        ((Activity)this.fragment.mContext).finish();
    }
}
