/*
 * Handles the automatic login that follows email registration. On failure it closes the dialog and
 * gives a wrong password or an unknown account its own message; other errors show the generic text
 * and code. On success it closes the dialog, shows a success toast and tells the hosting
 * RegisterMainActivity that registration and login are done.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class RegisterLoginCallback implements ErrorCompleteCallback {

    final RegisterEmailFragment fragment;

    RegisterLoginCallback(RegisterEmailFragment registerEmailFragment) {
        fragment = registerEmailFragment;
    }

    @Override
    public void onError(HmError errorCode) {
        if (!fragment.isAdded()) return;
        fragment.dismissDialog();
        switch (errorCode) {
            case HM_ERR_SVR_USER_ACCOUNT_PWD_ERR:
                fragment.showToast(R.string.warnning_wrong_password_tips);
                break;

            case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                fragment.showToast(R.string.login_failed_invalid_account);
                break;
            default:
                fragment.showToast(fragment.getString(R.string.warnning_request_failed)
                        + " ErrCode:" + errorCode.intValue());
                break;
        }
    }

    @Override
    public void onComplete() {
        // A result that arrives after the fragment is detached is ignored. The cast below requires
        // the fragment's saved context to be a RegisterMainActivity; any other host throws
        // ClassCastException.
        if (!fragment.isAdded()) return;
        fragment.dismissDialog();
        fragment.showToast(R.string.login_success_tips);
        ((RegisterMainActivity) fragment.context).registerAndLoginSuccess();
    }
}
