/*
 * Gives Bugly extra key-value data when it starts handling a crash. It adds the app's version
 * name, read through DensityUtils, and the signed-in user's id when the viewer SDK can supply it.
 * The activity is kept only to reach the application context.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.business.HMViewer;
import com.tencent.bugly.crashreport.CrashReport;
import com.torrelia.framwork.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the app version and the signed-in user's id to each crash report Bugly sends.
 */
class BuglyCrashCallback extends CrashReport.CrashHandleCallback {
    final SplashActivity activity;

    BuglyCrashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        // A new map is built for each crash, and synchronized keeps crashes on different threads
        // from running this method on the same callback at the same time.
        Map<String, String> extras = new HashMap<>();
        extras.put("appVersion", DensityUtils.getVersionName(activity.getApplicationContext()));
        // The crash may come before the SDK is up, which must not stop the report.
        try {
            // Throwable covers Errors as well as exceptions; on any of them the map goes back
            // without userId.
            extras.put("userId", String.valueOf(HMViewer.getInstance().getHmViewerUser().getUsrId()));
        } catch (Throwable ignored) {
        }
        return extras;
    }
}
