/*
 * Stand-in for com.tencent.android.tpush.XGPushConfig (Tencent XG push SDK), written from this project's
 * callers. The device token is made on the device (a random UUID) at registration and kept per install
 * in the app's shared preferences.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {
    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    /**
     * The token of this install, or null before the first registration.
     */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    /**
     * Returns the kept token, making and keeping one if there is none yet.
     */
    static String obtainToken(Context context) {
        String token = getToken(context);
        if (token == null) {
            // The real SDK gets its token from the XG server, while this stub makes one on the
            // device.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    static void clearToken(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
