/*
 * Stand-in for com.mob.tools.utils.ResHelper (MobSDK tools), written from this project's callers: finds
 * a resource of the app by name.
 */
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    /**
     * The id of the app's string resource with this name, or 0 when there is none.
     */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
