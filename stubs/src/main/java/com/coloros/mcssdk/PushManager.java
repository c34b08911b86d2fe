/*
 * Stand-in for com.coloros.mcssdk.PushManager (OPPO push SDK), written from this project's callers.
 * Registration makes a register id on the device (a random UUID kept per install in the app's shared
 * preferences) and answers through the PushCallback's onRegister(0, id) on the main looper.
 */
package com.coloros.mcssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "oppo_push_stand_in";
    private static final String KEY_REGISTER_ID = "register_id";
    private static final PushManager INSTANCE = new PushManager();

    private String appKey;
    private String appSecret;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in serves push on every device.
     */
    public static boolean isSupportPush(Context context) {
        return true;
    }

    public void setAppKeySecret(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public void register(Context context, String appKey, String appSecret, final PushCallback callback) {
        setAppKeySecret(appKey, appSecret);
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTER_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTER_ID, id).apply();
        }
        if (callback == null) {
            return;
        }
        final String registerId = id;
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, registerId));
    }
}
