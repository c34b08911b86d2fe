/*
 * Stand-in for com.huawei.android.hms.agent.HMSAgent (Huawei HMS agent), written from this project's
 * callers. Connecting and the push calls succeed: each answers 0 through its handler on the main looper.
 * The stand-in serves no push messages of its own.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    public static boolean init(Activity activity) {
        HMSAgentLog.i("init");
        return true;
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        HMSAgentLog.i("connect");
        if (handler != null) {
            post(() -> handler.onConnect(0));
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static final class Push {

        /**
         * Only the result code comes back; no token ever reaches the app's push receiver, where
         * the agent delivers the real one.
         */
        public static void getToken(final GetTokenHandler handler) {
            HMSAgentLog.i("getToken");
            if (handler != null) {
                post(() -> handler.onResult(0));
            }
        }

        public static void getPushState(final GetPushStateHandler handler) {
            HMSAgentLog.i("getPushState");
            if (handler != null) {
                post(() -> handler.onResult(0));
            }
        }

        public static void enableReceiveNormalMsg(boolean enable,
                                                  final EnableReceiveNormalMsgHandler handler) {
            // The flag is only logged and turns nothing on or off.
            HMSAgentLog.i("enableReceiveNormalMsg: " + enable);
            if (handler != null) {
                post(() -> handler.onResult(0));
            }
        }

        public static void enableReceiveNotifyMsg(boolean enable,
                                                  final EnableReceiveNotifyMsgHandler handler) {
            HMSAgentLog.i("enableReceiveNotifyMsg: " + enable);
            if (handler != null) {
                post(() -> handler.onResult(0));
            }
        }
    }
}
