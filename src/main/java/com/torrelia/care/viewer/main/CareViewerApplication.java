/*
 * Counts started activities through lifecycle callbacks to notice when the app as a whole crosses
 * between foreground and background. On each crossing it updates isForeground and tells the SDK to
 * restore or drop its network. Other screens read and write the static flags; the SDK is only
 * touched once hasInitSDK is set and while needChangeNetStatus is true.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.base.BaseApplication;
import com.umeng.commonsdk.UMConfigure;


/**
 * The app's Application: sets up Firebase (this build merges no library manifest, so no
 * FirebaseInitProvider does) and analytics at start, and tells the SDK the
 * network is gone while the app is in the background, unless a screen that manages the phone's
 * network itself (AP and QR set-up, downloads, payments) has cleared needChangeNetStatus.
 */
public class CareViewerApplication extends BaseApplication {
    /** Set once HmViewerManager has loaded the SDK's native libraries. */
    public static boolean hasInitSDK;
    /** Screens that switch the phone's Wi-Fi or must keep the link clear it while they show. */
    public static boolean needChangeNetStatus = true;
    /** True while one of the app's activities is started. */
    public static boolean isForeground;
    /** Log tag the push registration callback writes under. */
    static final String TAG = "CareViewerApplication";

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static CareViewerApplication instance;
    /**
     * Only changed from lifecycle callbacks, which Android runs on the main thread, so it needs no
     * locking.
     */
    private int startedActivities;

    public static CareViewerApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already works while the setup calls below run.
        instance = this;
        FirebaseApp.initializeApp(this);
        EventTracker.init(this, UMConfigure.DEVICE_TYPE_PHONE, "official");
        // Counting starts here, and no activity can have started yet because Application.onCreate
        // runs before any activity.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    private void onForegroundChanged(boolean foreground) {
        isForeground = foreground;
        // isForeground is set even when the SDK is left alone; a crossing skipped here is not
        // replayed when the flags change later.
        if (!hasInitSDK || !needChangeNetStatus) {
            return;
        }
        if (foreground) {
            HMViewer.getInstance().setLocalNetStatus();
        } else {
            HMViewer.getInstance().disConnectNet();
        }
    }

    private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment: only the start that lifts the count from 0 to 1 is a crossing.
            // Moving between two activities starts the new one before stopping the old, so the
            // count goes 1, 2, 1 and nothing is reported.
            if (startedActivities++ == 0) {
                onForegroundChanged(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement: the stop that brings the count back to 0 means no activity is
            // visible, as after pressing Home.
            if (--startedActivities == 0) {
                onForegroundChanged(false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
