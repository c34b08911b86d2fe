/*
 * Handles the login that follows registration in RegisterPhoneFragment. Both outcomes close the
 * dialog. Errors show a toast: two account errors have their own messages, and others show the
 * numeric code. Success shows a toast and calls registerAndLoginSuccess on the hosting activity.
 * Both paths do nothing once the fragment is no longer added.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class LoginResultListener implements ErrorCompleteCallback {
    final RegisterPhoneFragment registerFragment;

    LoginResultListener(RegisterPhoneFragment registerPhoneFragment) {
        registerFragment = registerPhoneFragment;
    }

    @Override
    public void onError(HmError error) {
        if (!registerFragment.isAdded()) {
            return;
        }

        registerFragment.dismissDialog();

        switch (error) {
            case HM_ERR_SVR_USER_ACCOUNT_PWD_ERR:
                registerFragment.showToast(R.string.warnning_wrong_password_tips);
                break;

            case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                registerFragment.showToast(R.string.login_failed_invalid_account);
                break;

            default:
                registerFragment.showToast(registerFragment.getString(R.string.warnning_request_failed) + " ErrCode:"
                        + error.intValue());
                break;
        }
    }

    @Override
    public void onComplete() {
        if (!registerFragment.isAdded()) {
            return;
        }

        registerFragment.dismissDialog();
        // The fragment's context is cast to RegisterMainActivity, so this listener requires the
        // fragment to be hosted by that activity.
        registerFragment.showToast(R.string.login_success_tips);
        ((RegisterMainActivity) registerFragment.context).registerAndLoginSuccess();
    }
}
