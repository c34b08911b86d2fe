/*
 * Handles the result of a password reset started from ResetPwdPhoneFragment: errors become toasts,
 * and success shows a confirmation, opens the login screen and finishes the host activity.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class ResetPwdCallback implements ErrorCompleteCallback
{
    final ResetPwdPhoneFragment fragment;

    ResetPwdCallback(ResetPwdPhoneFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(HmError err)
    {
        // A result can arrive after the fragment has been detached, and returning then keeps the
        // code from using a fragment that has no activity.
        if (!fragment.isAdded())
            return;

        fragment.dismissDialog();
        switch (err)
        {
            case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                fragment.showToast(R.string.login_failed_invalid_account);
                break;
            case HM_ERR_VERIFYCODE_INVALID:
                fragment.showToast(R.string.send_verify_code_failed_invaild);
                break;
            default:
                // Errors without their own message show the generic failure text followed by
                // ErrCode and the numeric value.
                fragment.showToast(fragment.getString(R.string.warnning_request_failed) + " ErrCode:" + err.intValue());
                break;
        }
    }

    @Override
    public void onComplete()
    {
        if (!fragment.isAdded())
            return;

        fragment.dismissDialog();
        fragment.showToast(R.string.reset_pwd_success);
        // The login screen is opened first; then the host activity is finished through mContext,
        // which is cast to Activity.
        fragment.startActivity(new Intent(fragment.mContext, LoginMainActivity.class));
        ((Activity) fragment.mContext).finish();
    }
}
