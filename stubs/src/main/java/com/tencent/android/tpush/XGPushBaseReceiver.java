/*
 * Stand-in for com.tencent.android.tpush.XGPushBaseReceiver (Tencent XG push SDK), written from this
 * project's callers. The app's own receiver extends it and is declared in the manifest with the actions
 * ACTION_PUSH_MESSAGE and ACTION_FEEDBACK. A broadcast of ACTION_PUSH_MESSAGE with the string extra
 * EXTRA_CONTENT is a pass-through message (onTextMessage); XGPushManager.registerPush sends
 * ACTION_FEEDBACK with the token (onRegisterResult).
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_CONTENT = "content";
    static final String EXTRA_TOKEN = "token";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_CONTENT)));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            // The error code here is always 0, and the unregister, tag, click and show callbacks
            // are never called here; the real SDK calls them and reports failures with non-zero
            // codes.
            onRegisterResult(context, 0, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
