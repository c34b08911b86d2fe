/*
 * Stand-in for com.mob.tools.utils.Strings (MobSDK tools), written from this project's callers: reads a
 * string resource without being handed a Context, through the running Application (as MobSDK keeps one).
 */
package com.mob.tools.utils;

import android.app.ActivityThread;

public class Strings {

    public static String getString(int resId) {
        return ActivityThread.currentApplication().getString(resId);
    }
}
