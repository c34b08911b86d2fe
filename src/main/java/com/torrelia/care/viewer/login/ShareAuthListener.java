/*
 * Forwards ShareSDK results for user-info requests to ShareAuthHelper's main-thread handler as
 * messages. A cancel carries the platform, a completion carries an array of the platform name and
 * the user map, and an error carries the throwable. Results for any other action are dropped, but
 * every error's stack trace is still printed.
 */
package com.torrelia.care.viewer.login;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareAuthListener implements PlatformActionListener {
    final ShareAuthHelper handler;

    ShareAuthListener(ShareAuthHelper shareAuthHelper) {
        this.handler = shareAuthHelper;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // 获取用户信息
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = ShareAuthHelper.MSG_AUTH_CANCEL;
            msg.arg2 = action;
            msg.obj = platform;
            handler.handler.sendMessage(msg);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = ShareAuthHelper.MSG_AUTH_COMPLETE;
            msg.arg2 = action;
            // Only the name is passed on, and ThirdPartyAuthCallback later looks the platform up
            // again from ShareSDK by that name.
            msg.obj = new Object[]{platform.getName(), hashMap};
            handler.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = ShareAuthHelper.MSG_AUTH_ERROR;
            msg.arg2 = action;
            msg.obj = throwable;
            handler.handler.sendMessage(msg);
        }
        throwable.printStackTrace();
    }
}
