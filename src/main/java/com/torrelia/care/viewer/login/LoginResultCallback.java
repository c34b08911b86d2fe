/*
 * Reports the outcome of a verify-code login through VerifyCodeLoginFragment. Known server errors
 * map to specific toasts, and on success the hosting LoginMainActivity is told to finish the
 * login.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class LoginResultCallback implements ErrorCompleteCallback {
    final VerifyCodeLoginFragment fragment;

    LoginResultCallback(VerifyCodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(HmError error) {
        // getString throws on a detached fragment, so results that arrive after the fragment has
        // left are dropped without any message.
        if (fragment.isAdded()) {
            switch (error) {
                case HM_ERR_SVR_USER_ACCOUNT_PWD_ERR:
                    fragment.showToast(R.string.warnning_wrong_password_tips);
                    return;
                case HM_ERR_VERIFYCODE_INVALID:
                    fragment.showToast(R.string.send_verify_code_failed_invaild);
                    return;
                case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                    fragment.showToast(R.string.login_failed_invalid_account);
                    return;
                default:
                    // Any unmapped error shows the generic failure text with its numeric value
                    // appended after " ErrCode:".
                    fragment.showToast(fragment.getString(R.string.warnning_request_failed) + " ErrCode:" + error.intValue());
                    return;
            }
        }
    }

    @Override
    public void onComplete() {
        // The cast requires the fragment's context to be a LoginMainActivity; any other host
        // throws ClassCastException here.
        if (fragment.isAdded()) {
            fragment.showToast(R.string.login_success_tips);
            ((LoginMainActivity) fragment.context).loginSuccess();
        }
    }
}
