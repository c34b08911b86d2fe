/*
 * Stand-in for com.huawei.android.hms.agent.common.HMSAgentLog (Huawei HMS agent), written from this
 * project's callers: the app hands in its log callback, and HMSAgent logs through it.
 */
package com.huawei.android.hms.agent.common;

public final class HMSAgentLog {
    private static final String TAG = "HMSAgent";
    private static IHMSAgentLogCallback logCallback;

    public interface IHMSAgentLogCallback {
        void logD(String tag, String log);

        void logV(String tag, String log);

        void logI(String tag, String log);

        void logW(String tag, String log);

        void logE(String tag, String log);
    }

    public static void setHMSAgentLogCallback(IHMSAgentLogCallback callback) {
        logCallback = callback;
    }

    public static void i(String log) {
        IHMSAgentLogCallback callback = logCallback;
        if (callback != null) {
            callback.logI(TAG, log);
        }
    }
}
