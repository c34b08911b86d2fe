/*
 * Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver (Xiaomi push SDK), written from this project's
 * callers. The app's own receiver extends it and is declared in the manifest with the action
 * ACTION_RECEIVE_MESSAGE. The broadcast's string extra EXTRA_KIND says what it carries:
 * KIND_REGISTER (sent by MiPushClient.registerPush, with the registration id in EXTRA_CONTENT), or a
 * message (KIND_PASS_THROUGH, KIND_ARRIVED, KIND_CLICKED) with EXTRA_CONTENT, EXTRA_TITLE and
 * EXTRA_DESCRIPTION.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_ARRIVED = "arrived";
    public static final String KIND_CLICKED = "clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        if (KIND_REGISTER.equals(kind)) {
            // A registration always arrives here with result code 0 and no reason, while the real
            // SDK reports a failed registration with a non-zero code and a reason.
            onReceiveRegisterResult(context, new MiPushCommandMessage(KIND_REGISTER,
                    Collections.singletonList(content), 0L, null));
            return;
        }
        MiPushMessage message = new MiPushMessage(content, intent.getStringExtra(EXTRA_TITLE),
                intent.getStringExtra(EXTRA_DESCRIPTION));
        if (KIND_PASS_THROUGH.equals(kind)) {
            onReceivePassThroughMessage(context, message);
        } else if (KIND_ARRIVED.equals(kind)) {
            onNotificationMessageArrived(context, message);
        } else if (KIND_CLICKED.equals(kind)) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
