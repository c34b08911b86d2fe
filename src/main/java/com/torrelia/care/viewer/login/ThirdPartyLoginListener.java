/*
 * Connects third-party authorization to the app's login for the login screen. Each successful
 * authorization sends a third-party login request with retry, and its LoginSuccessCallback
 * finishes the flow. A cancel only closes the activity's progress dialog.
 */
package com.torrelia.care.viewer.login;

import com.torrelia.care.viewer.request.LoginByThirdRequest;

class ThirdPartyLoginListener implements LoginManager.LoginListener {
    final LoginOrRegisterActivity activity;

    ThirdPartyLoginListener(LoginOrRegisterActivity loginOrRegisterActivity) {
        this.activity = loginOrRegisterActivity;
    }

    @Override
    public void onLoginResult(int accountType, String thirdPlatformUid, String thirdPlatformToken, String userName, String userIcon) {
        new LoginByThirdRequest(activity, accountType, thirdPlatformUid,
                thirdPlatformToken, userName, userIcon).requestWithRetry(new LoginSuccessCallback(this));
    }


    @Override
    public void onCancel() {
        activity.dismissDialog();
    }
}
