/*
 * Handles the result of binding a phone number from BindPhoneNumberActivity. Both paths dismiss
 * the progress dialog first. Errors map to toasts, while success returns the bound number and zone
 * code to the caller and closes the screen.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class BindPhoneBindCallback implements ErrorCompleteCallback {

    final BindPhoneNumberActivity activity;

    BindPhoneBindCallback(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        switch (error) {
            case HM_ERR_SVR_ACCOUNT_ISEXIST:
                activity.showToast(R.string.register_mobile_has_registed);
                break;
            case HM_ERR_VERIFYCODE_INVALID:
                activity.showToast(R.string.send_verify_code_failed_invaild);
                break;
            case HM_ERR_SVR_DB_INSERT_ERR:
                activity.showToast(R.string.bind_mobile_bind_by_others);
                break;
            default:
                // Unlisted errors show the generic bind-failure text, then "ErrCode:" and the
                // numeric code, with no space before "ErrCode".
                activity.showToast(activity.getString(R.string.setting_bind_failed_alert) + "ErrCode:" + error.intValue());
                break;
        }

    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.showToast(R.string.setting_hud_bind_success);
        Intent i = new Intent();
        i.putExtra("phone_number", activity.mPhoneNumber);
        i.putExtra("zone_code", activity.mAreaCode);
        // The result is set before finish(), so the starting activity receives RESULT_OK with the
        // "phone_number" and "zone_code" extras.
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
