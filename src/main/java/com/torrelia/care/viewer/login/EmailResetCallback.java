/*
 * Receives the result of the email account lookup that ResetPwdMainActivity starts, and closes its
 * progress dialog in both cases. On success it opens the email reset tab (index 1) with the
 * account and an empty country code. On any error it shows the invalid-account toast.
 */
package com.torrelia.care.viewer.login;

import android.widget.Toast;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class EmailResetCallback implements ErrorCompleteCallback {
    final String account;
    final ResetPwdMainActivity activity;

    EmailResetCallback(ResetPwdMainActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onError(HmError hmError) {
        activity.dismissDialog();
        Toast.makeText(activity, R.string.login_failed_invalid_account, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.setTabSelection(1, account, "");
    }
}
