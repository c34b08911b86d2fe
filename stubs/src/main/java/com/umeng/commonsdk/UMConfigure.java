/*
 * Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK), written from this project's callers.
 * Nothing is recorded or sent anywhere: the calls are accepted and do nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int appkeyType, String channel) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
