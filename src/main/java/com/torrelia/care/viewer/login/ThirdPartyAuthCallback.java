/*
 * Turns a finished ShareSDK authorization into a login request. A null platform name is treated as
 * a cancel. Otherwise it reads the user id, token, name and icon from the platform's stored data
 * and saves the id, name and icon on the LoginManager. It then maps the platform name to an
 * account type and passes everything to the LoginListener.
 */
package com.torrelia.care.viewer.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.ixvevan.client.constant.AccountType;
import com.ixvevan.client.internal.HmLog;

import java.util.HashMap;

class ThirdPartyAuthCallback implements AuthCallback {
    final LoginManager manager;
    final LoginManager.LoginListener listener;


    ThirdPartyAuthCallback(LoginManager loginManager, LoginManager.LoginListener loginListener) {
        manager = loginManager;
        listener = loginListener;
    }

    @Override
    public boolean onAuthResult(String platfomName, HashMap<String, Object> hashMap) {
        // ShareAuthHelper sends a null name for both cancel and error, so a failed authorization
        // also reaches onCancel.
        if (platfomName == null) {
            listener.onCancel();
            return false;
        }
        // User details are read from ShareSDK's stored record for the platform, not from the
        // hashMap argument.
        Platform platform = ShareSDK.getPlatform(platfomName);
        manager.thirdPartyUid = platform.getDb().getUserId();
        String token = platform.getDb().getToken();
        String sharePlatName = platform.getName();
        manager.thirdPartyName = platform.getDb().getUserName();
        manager.thirdPartyIcon = platform.getDb().getUserIcon();
        boolean gender = "m".equals(platform.getDb().getUserGender());
        // Stays 0 when the name matches none of the six cases, and that 0 is still passed to
        // onLoginResult.
        int accountType = 0;
        switch (sharePlatName) {
            case LoginManager.SINA_WEIBO:
                accountType = AccountType.WEIBO.intValue();
                break;
            case LoginManager.WECHAT:
                accountType = AccountType.WEIXIN.intValue();
                break;
            case LoginManager.QQ:
                accountType = AccountType.QQ.intValue();
                break;
            case LoginManager.GOOGLE_PLUS:
                accountType = AccountType.GOOGLE.intValue();
                break;
            case LoginManager.FACEBOOK:
                accountType = AccountType.FB.intValue();
                break;
            case LoginManager.TWITTER:
                accountType = AccountType.TWITER.intValue();
                break;
        }
        HmLog.i(manager.logTag, "loginByThirdParty: accountType:" + accountType
                + ",thirdUid:" + manager.thirdPartyUid);
        // 调用登录接口
        listener.onLoginResult(accountType, manager.thirdPartyUid, token,
                manager.thirdPartyName, manager.thirdPartyIcon);
        // Both paths return false, and ShareAuthHelper does not read the value.
        return false;
    }
}
