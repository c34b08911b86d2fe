/*
 * Finishes a third-party login request for the login screen, reaching the activity through the
 * listener that issued the request. On failure it closes the progress dialog and shows the generic
 * failure text with the numeric error code. On success it shows a success toast, opens the main
 * screen and finishes the login activity.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class LoginSuccessCallback implements ErrorCompleteCallback {
    final ThirdPartyLoginListener listener;

    LoginSuccessCallback(ThirdPartyLoginListener loginListener) {
        this.listener = loginListener;
    }


    @Override
    public void onError(HmError errorCode) {
        listener.activity.dismissDialog();
        // For example, an error whose int value is 5 shows the request-failed text followed by "
        // ErrCode:5".
        listener.activity.showToast(listener.activity.getString(R.string.warnning_request_failed)
                + " ErrCode:" + errorCode.intValue());
    }

    @Override
    public void onComplete() {
        listener.activity.dismissDialog();
        listener.activity.showToast(R.string.login_success_tips);
        Intent intent = new Intent();
        intent.setClass(listener.activity, CareMainActivity.class);
        listener.activity.startActivity(intent);
        // Finishing removes the login screen, so pressing back does not return to it.
        listener.activity.finish();
    }
}
