/*
 * Handles a verification-code request made for RegisterPhoneFragment. Errors close the dialog and
 * show a toast chosen by HmError. Success posts 1025 to the fragment's handler, which is the same
 * message the SMSSDK path posts. Nothing happens once the fragment is no longer added.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class VerifyCodeSendListener implements ErrorCompleteCallback {
    final RegisterPhoneFragment registerFragment;

    VerifyCodeSendListener(RegisterPhoneFragment registerPhoneFragment) {
        registerFragment = registerPhoneFragment;
    }

    @Override
    public void onError(HmError error) {
        if (!registerFragment.isAdded()) {
            return;
        }

        registerFragment.dismissDialog();
        // Three errors have dedicated messages; any other shows the common send failure followed
        // by "ErrCode:" and error.intValue().
        switch (error) {
            case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                registerFragment.showToast(R.string.login_failed_invalid_account);
                break;
            case HM_ERR_SVR_OPTION_FREQUENTLY:
                registerFragment.showToast(R.string.client_operation_is_too_frequent_tips);
                break;
            case HM_ERR_SVR_ACCOUNT_ISEXIST:
                registerFragment.showToast(R.string.register_mobile_has_registed);
                break;
            default:
                registerFragment.showToast(
                        registerFragment.getString(R.string.send_verify_code_failed_common) + "ErrCode:" + error.intValue());
                break;
        }
    }

    @Override
    public void onComplete() {
        // Success does not close the dialog here; that is left to whatever handles message 1025 on
        // the fragment's handler.
        if (!registerFragment.isAdded()) {
            return;
        }
        // 1025: 验证码发送成功
        registerFragment.handler.sendEmptyMessage(1025);
    }
}
