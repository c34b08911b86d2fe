/*
 * Handles the outcome of an email registration request for RegisterEmailFragment. Both outcomes
 * record a register event with the result and the email method, and both do nothing once the
 * fragment is detached. On failure it closes the dialog and shows a toast chosen by error code. On
 * success it starts a login with the same credentials through loginAfterRegister and leaves the
 * dialog open for that request.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class RegisterEmailCallback implements ErrorCompleteCallback {

    final RegisterEmailFragment fragment;

    RegisterEmailCallback(RegisterEmailFragment registerEmailFragment) {
        fragment = registerEmailFragment;
    }

    @Override
    public void onError(HmError error) {
        // getString needs an attached fragment, so a result that arrives after the fragment is
        // removed is dropped.
        if (!fragment.isAdded()) return;
        EventTracker.trackRegister(fragment.getContext(), "失败", "邮箱");
        fragment.dismissDialog();
        switch (error) {

            case HM_ERR_VERIFYCODE_INVALID:
                fragment.showToast(R.string.send_verify_code_failed_invaild);
                break;
            case HM_ERR_SVR_ACCOUNT_ISEXIST:
                fragment.showToast(R.string.register_email_has_registed);
                break;
            // Any other error shows the generic failure text with the numeric code appended.
            default:
                fragment.showToast(fragment.getString(R.string.warnning_request_failed)
                        + " ErrCode:" + error.intValue());
                break;
        }
    }

    @Override
    public void onComplete() {
        if (!fragment.isAdded()) return;
        EventTracker.trackRegister(fragment.getContext(), "成功", "邮箱");
        fragment.loginAfterRegister();
    }
}
