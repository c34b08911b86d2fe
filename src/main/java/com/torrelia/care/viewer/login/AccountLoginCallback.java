/*
 * Turns the result of an account-and-password login into UI feedback on AccountLoginFragment. An
 * error dismisses the progress dialog and shows a toast chosen by the error code. Completion shows
 * a success toast and tells the host LoginMainActivity.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class AccountLoginCallback implements ErrorCompleteCallback {

    final AccountLoginFragment loginFragment;

    AccountLoginCallback(AccountLoginFragment fragment) {
        this.loginFragment = fragment;
    }

    @Override
    public void onError(HmError error) {
        // The dialog, toast and getString calls need an attached fragment, so a result that
        // arrives after the fragment has left its activity is dropped.
        if (!loginFragment.isAdded()) return;
        loginFragment.dismissDialog();
        switch (error) {
            case HM_ERR_SVR_USER_ACCOUNT_PWD_ERR:
                loginFragment.showCenterToast(R.string.warnning_wrong_password_tips);
                break;
            case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                loginFragment.showCenterToast(R.string.login_failed_invalid_account);
                break;
            default:
                // Any other code shows the generic failure text followed by the numeric code; for
                // example, intValue() 5 gives "<text> ErrCode:5".
                loginFragment.showToast(loginFragment.getString(R.string.warnning_request_failed) + " ErrCode:" + error.intValue());
        }
    }

    @Override
    public void onComplete() {
        // The success path applies the same guard, then casts the context stored in onAttach to
        // LoginMainActivity, so the fragment must be hosted by that activity.
        if (loginFragment.isAdded()) {
            loginFragment.dismissDialog();
            loginFragment.showToast(R.string.login_success_tips);
            ((LoginMainActivity) loginFragment.context).loginSuccess();
        }
    }
}
