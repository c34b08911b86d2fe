/*
 * Tracks open activities in one shared, lazily created list so the app can finish them all at
 * once. Callers add each activity when it is created and remove it when it goes away; finishAll
 * then finishes every entry still held and ends the process.
 */
package com.torrelia.framwork.util;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理类。
 * 
 */
public class ActivityStack
{
    /**
     * activities list
     */
    private List<Activity> activities = new ArrayList<Activity>();
    
    private static ActivityStack instance;
    
    /*
     * return ActivityStack
     */
    public static synchronized ActivityStack getInstance()
    {
        // The method is synchronized, so two threads calling it at the same time still get the
        // same single instance.
        if (null == instance)
        {
            instance = new ActivityStack();
        }
        return instance;
    }
    
    public void addActivity(Activity activity)
    {
        if(null == activities)
        {
            activities = new ArrayList<Activity>();
        }
        // Duplicates are not checked, so adding the same activity twice stores it twice.
        activities.add(activity);
    }
    
    public void finishAll()
    {
        for(Activity activity : activities)
        {
            if(activity != null)
            {
                activity.finish();
            }
        }
        // After every activity has been asked to finish, the process is killed, so code after a
        // call to finishAll never runs.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
    
    public void removeActivity(Activity activity)
    {
        if(null != activities)
        {
            // List.remove(Object) removes only the first matching entry and does nothing if the
            // activity is absent.
            activities.remove(activity);
        }
    }
}
