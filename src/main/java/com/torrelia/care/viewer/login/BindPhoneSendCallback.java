/*
 * Handles the server-side send-code request of BindPhoneNumberActivity. Errors dismiss the dialog
 * and show a toast per code. Success sends message 1025, the same path as an SMS SDK success,
 * where BindPhoneHandler dismisses the dialog and starts the countdown.
 */
package com.torrelia.care.viewer.login;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class BindPhoneSendCallback implements ErrorCompleteCallback {

    final BindPhoneNumberActivity activity;

    BindPhoneSendCallback(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        switch (error) {
            case HM_ERR_SVR_OPTION_FREQUENTLY://操作频繁
                activity.showToast(R.string.client_operation_is_too_frequent_tips);
                break;
            case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                activity.showToast(R.string.login_failed_invalid_account);
                break;
            case HM_ERR_SVR_ACCOUNT_ISEXIST:
                activity.showToast(R.string.register_mobile_has_registed);
                break;
            default:
                // Other codes append "ErrCode:" and the numeric value to the common send-failure
                // text.
                activity.showToast(activity.getString(R.string.send_verify_code_failed_common) + "ErrCode:" + error.intValue());
        }
    }

    @Override
    public void onComplete() {
        // No dismissDialog here, because BindPhoneHandler dismisses it for every message it
        // handles.
        activity.handler.sendEmptyMessage(1025);
    }
}
