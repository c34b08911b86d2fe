/*
 * Stand-in for com.tencent.android.tpush.XGPushManager (Tencent XG push SDK), written from this project's
 * callers. Registration answers through its XGIOperateCallback on the main looper with the install's
 * token (see XGPushConfig), and tells the app's XGPushBaseReceiver too. A notification click is read
 * from the started activity's intent: an activity started with the extra EXTRA_CUSTOM_CONTENT counts as
 * opened by a click.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    /**
     * The intent extra that carries a clicked notification's custom content (a JSON string).
     */
    public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = XGPushConfig.obtainToken(context);
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName()).putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
        if (callback == null) {
            return;
        }
        // Registration always succeeds here with flag 0 and onFail is never called, while the real
        // SDK calls onFail when registration fails.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
    }

    public static void unregisterPush(Context context) {
        XGPushConfig.clearToken(context);
    }

    /**
     * The click that started the activity, or null when it was not started from a notification.
     * The click is handed over once: the extra is taken off the intent.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        intent.removeExtra(EXTRA_CUSTOM_CONTENT);
        return new XGPushClickedResult(customContent);
    }

    public static void onActivityStoped(Activity activity) {
    }
}
