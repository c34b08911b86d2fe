/*
 * Keeps the application object as a process-wide singleton and tracks the activities that are
 * currently alive. BasicActivity adds itself to activityList in onCreate and removes itself in
 * onDestroy, so removeAllActivity can close every tracked screen at once. A static flag records
 * whether this is the Google Play build, and onCreate also starts ContentCensorHelper.
 */
package com.torrelia.framwork.base;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;

import com.torrelia.framwork.censor.ContentCensorHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static BaseApplication sInstanceApp;
    public List<Activity> activityList = new LinkedList();
    protected static boolean GooglePlayVersion = false;

    public static BaseApplication getInstance() {
        return sInstanceApp;
    }

    public static boolean isGooglePlayVersion() {
        return GooglePlayVersion;
    }

    public void addActivity(Activity activity) {
        this.activityList.add(activity);
    }

    /**
     * Ends the process with status 0 for either value of forceExit.
     */
    public void exit(boolean forceExit) {
        System.exit(0);
    }

    public void onCreate() {
        super.onCreate();
        // The instance is stored before ContentCensorHelper.init runs, so any code reached from
        // init can already call getInstance.
        sInstanceApp = this;
        ContentCensorHelper.init();
    }

    public void removeActivity(Activity activity) {
        try {
            this.activityList.remove(activity);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public static void setGooglePlayVersion(boolean googlePlayVersion) {
        GooglePlayVersion = googlePlayVersion;
    }

    /**
     * finish only asks each activity to close. The entries stay in the list until each
     * BasicActivity's onDestroy calls removeActivity, and null entries are skipped.
     */
    public void removeAllActivity() {
        Iterator iterator = this.activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
