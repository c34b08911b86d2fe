/*
 * Receives the result of the phone account lookup that ResetPwdMainActivity starts, and closes its
 * progress dialog in both cases. On success it opens the phone reset tab (index 0) with the
 * account and the country code, which the activity has already stripped of '+'. On any error it
 * shows the invalid-account toast.
 */
package com.torrelia.care.viewer.login;

import android.widget.Toast;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class PhoneResetCallback implements ErrorCompleteCallback {
    final String account;
    final ResetPwdMainActivity activity;
    final String countryCode;

    PhoneResetCallback(ResetPwdMainActivity activity, String account, String countryCode) {
        this.activity = activity;
        this.account = account;
        this.countryCode = countryCode;
    }

    @Override
    public void onError(HmError hmError) {
        activity.dismissDialog();
        Toast.makeText(activity, R.string.login_failed_invalid_account, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.setTabSelection(0, account, countryCode);
    }
}
