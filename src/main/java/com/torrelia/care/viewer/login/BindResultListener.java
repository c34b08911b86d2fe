/*
 * Handles the result of a phone registration started from RegisterPhoneFragment. Both paths record
 * the outcome with EventTracker. An error closes the fragment's dialog and shows a toast, while
 * success hands off to loginAfterRegister. Each method returns early once the fragment is no
 * longer added, so nothing is tracked or shown after that.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class BindResultListener implements ErrorCompleteCallback {
    final RegisterPhoneFragment registerFragment;

    BindResultListener(RegisterPhoneFragment registerPhoneFragment) {
        registerFragment = registerPhoneFragment;
    }

    @Override
    public void onError(HmError error) {
        if (!registerFragment.isAdded()) {
            return;
        }

        EventTracker.trackRegister(registerFragment.getContext(), "失败", "手机号");

        registerFragment.dismissDialog();
        // Two known errors get dedicated messages. Any other error shows the generic failure
        // followed by " ErrCode:" and error.intValue().
        switch (error) {

            case HM_ERR_SVR_ACCOUNT_ISEXIST:
                registerFragment.showToast(R.string.register_mobile_has_registed);
                break;
            case HM_ERR_VERIFYCODE_INVALID:
                registerFragment.showToast(R.string.send_verify_code_failed_invaild);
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
        EventTracker.trackRegister(registerFragment.getContext(), "成功", "手机号");
        registerFragment.loginAfterRegister();
    }
}
