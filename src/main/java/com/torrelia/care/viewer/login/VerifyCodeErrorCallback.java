/*
 * Handles the result of a verification-code request from ResetPwdPhoneFragment: an error dismisses
 * the dialog and shows a toast, and success posts a message to the fragment's handler.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class VerifyCodeErrorCallback implements ErrorCompleteCallback
{
    final ResetPwdPhoneFragment fragment;

    VerifyCodeErrorCallback(ResetPwdPhoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(HmError err)
    {
        // Ignores both results once the fragment is no longer added to its activity.
        if (!fragment.isAdded())
            return;

        fragment.dismissDialog();
        switch (err)
        {
            case HM_ERR_SVR_OPTION_FREQUENTLY:
                fragment.showToast(R.string.client_operation_is_too_frequent_tips);
                break;
            case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                fragment.showToast(R.string.login_failed_invalid_account);
                break;
            default:
                // Other errors show the common send-failure text followed by ErrCode and the
                // numeric value.
                fragment.showToast(fragment.getString(R.string.send_verify_code_failed_common) + "ErrCode:" + err.intValue());
                break;
        }
    }

    @Override
    public void onComplete()
    {
        if (!fragment.isAdded())
            return;

        // Success only sends message 1025 to the fragment's handler, which decides what follows.
        fragment.handler.sendEmptyMessage(1025);
    }
}
