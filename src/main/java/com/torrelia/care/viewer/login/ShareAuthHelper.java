/*
 * Runs one ShareSDK authorization and turns its listener callbacks into a single AuthCallback call
 * on the main thread. authorize clears any saved authorization, sets a ShareAuthListener and
 * requests the user's info. That listener posts cancel, error or complete messages to handler, and
 * handleMessage unpacks them. Cancel and error both report a null name and a null map, while
 * completion reports the platform name and the user map. setPlatformName and setCallback are meant
 * to be called before authorize.
 */
package com.torrelia.care.viewer.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.ixvevan.client.internal.HmLog;

import java.util.HashMap;

/**
 * ShareSDK授权回调处理
 */
public class ShareAuthHelper implements Handler.Callback {
    static final int MSG_AUTH_CANCEL = 0x01;
    static final int MSG_AUTH_ERROR = 0x02;
    static final int MSG_AUTH_COMPLETE = 0x03;
    private final String logTag = ShareAuthHelper.class.getSimpleName();
    /**
     * Bound to the main looper, so handleMessage runs on the main thread whatever thread posts the
     * message.
     */
    Handler handler = new Handler(Looper.getMainLooper(), this);
    private String platformName;
    private AuthCallback callback;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {// 取消授权
                // For a cancel, the message object is the Platform, which is only logged.
                HmLog.i(logTag, "MSG_AUTH_CANCEL:" + msg.obj.toString());
                if (callback != null) {
                    callback.onAuthResult(null, null);
                }
            }
            break;
            case MSG_AUTH_ERROR: {// 授权失败
                Throwable t = (Throwable) msg.obj;
                HmLog.i(logTag, "MSG_AUTH_ERROR:" + t.getMessage());
                t.printStackTrace();
                if (callback != null) {
                    callback.onAuthResult(null, null);
                }
            }
            break;
            case MSG_AUTH_COMPLETE: {// 授权完成
                HmLog.i(logTag, "MSG_AUTH_COMPLETE:" + msg.obj.toString());
                // A completion carries an array holding the platform name and then the user info
                // map, as ShareAuthListener builds it.
                Object[] arrayObj = (Object[]) msg.obj;
                String platfomName = (String) arrayObj[0];
                HashMap<String, Object> hashMap = (HashMap<String, Object>) arrayObj[1];
                if (callback != null) {
                    callback.onAuthResult(platfomName, hashMap);
                }
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    public void setPlatformName(String platName) {
        platformName = platName;
    }

    public void setCallback(AuthCallback authCallback) {
        this.callback = authCallback;
    }

    public void authorize() {
        // A missing name, or a platform ShareSDK does not return, ends here without any callback,
        // so the caller's listener is never told.
        if (platformName == null)
            return;
        Platform plat = ShareSDK.getPlatform(platformName);
        if (plat == null) {
            return;
        }
        // Removing saved authorization forces a fresh sign-in instead of reusing the last account.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new ShareAuthListener(this));
        // Requesting user info makes the listener fire with ACTION_USER_INFOR, the only action it
        // forwards.
        plat.showUser(null);
    }
}
