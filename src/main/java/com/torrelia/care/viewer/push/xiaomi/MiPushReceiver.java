/*
 * Handles callbacks from the Xiaomi push SDK. A successful "register" result, whether it arrives
 * through the register callback or the command callback, stores the first command argument as the
 * registration id. That id is handed to PushHandler with the key "4". Tapping a notification
 * decodes its JSON content and routes it to NotificationManager as an alarm or to PushHandler as a
 * media message. The other message callbacks only log.
 */
package com.torrelia.care.viewer.push.xiaomi;

import android.content.Context;
import android.util.Log;

import com.ixvevan.client.constant.PushType;
import com.torrelia.care.viewer.push.mediapush.MediaPushBean;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.framwork.network.JsonSerializer;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {
    private final String TAG = MiPushReceiver.class.getSimpleName();

    /**
     * Last registration id received by this receiver instance; it is overwritten on each
     * successful "register" result.
     */
    private String mRegId;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Null when the SDK gives no arguments or an empty list; in that case null is stored and
        // passed on as the token.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // A result code of 0 is the success case; any other code only logs a failure.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG, "onReceiveRegisterResult: register success mRegId:"+mRegId);
                PushHandler.getInstance(context).setPushToken("4",mRegId);
            } else {
                Log.i(TAG, "onReceiveRegisterResult: register fail");
            }
        } else {
            // Commands other than "register" are not acted on; only the reason is logged.
            Log.e(TAG, "onReceiveRegisterResult: "  + message.getReason());
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Same branching as onReceiveRegisterResult, without the success log line.
        Log.i(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                PushHandler.getInstance(context).setPushToken("4",mRegId);
            } else {
                Log.i(TAG, "onCommandResult: register fail");
            }
        } else {
            Log.e(TAG, "onCommandResult: "  + message.getReason());
        }
    }

    /**
     * 接收服务器推送的消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.i(TAG, "onReceivePassThroughMessage is called. " + message.toString());
    }

    /**
     * 接收服务器推送的通知消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.i(TAG, "onNotificationMessageArrived is called. " + message.toString());
    }

    /**
     * 接收用户点击通知栏的消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // With nothing to decode, the tap just launches the app through the splash screen.
        if(message==null){
            PushHandler.getInstance(context).startSplashActivity();
            return;
        }
        Log.i(TAG, "onNotificationMessageClicked is called. " + message.toString());
        MediaPushBean pushBean = JsonSerializer.fromJson(message.getContent(), MediaPushBean.class);
        // Type -1 carries no media, so it takes the same splash path as a null message.
        if(pushBean.getMedia_info().getType()==-1){
            PushHandler.getInstance(context).startSplashActivity();
            return;
        }
        // Alarm path needs both conditions: the push mode is not GIF, and the motion switch for
        // the device id is on. For example, a text push for a device whose switch is on goes to
        // alarmMsgFromPush, while a GIF push always takes the else branch.
        if(pushBean.getMedia_info().getPushmode()!= PushType.PUSH_GIF.intValue()&&PushHandler.getInstance(context).getMotionSwitch(pushBean.getMedia_info().getDid())){
            NotificationManager.getInstance().alarmMsgFromPush(context,pushBean.getMedia_info().getDid(),
                    pushBean.getMedia_info().getType(),pushBean.getMedia_info().getId());
        }else {
            // The title and body shown in the notification replace whatever the JSON carried
            // before the bean is handled.
            pushBean.getMedia_info().setTitle(message.getTitle());
            pushBean.getMedia_info().setBody(message.getDescription());
            PushHandler.getInstance(context).handlePushMessage(pushBean,true);
        }
    }

    /**
     * Joins the entries with single spaces, plus a leading and a trailing space, e.g. {"a","b"}
     * gives " a b " and an empty array gives " ". str must be non-null because its length is read
     * first.
     */
    public String arrayToString(String[] str) {
        int length = str.length;
        String aa=" ";
        for (int ii = 0; ii < length; ++ii) {
            aa=aa+str[ii]+" ";
        }
        return aa;
    }

    /**
     * SDK 申请权限的回调，记录所需的权限
     **/
    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // Logs only the permission names; the base call above runs first.
        Log.e(TAG, "onRequirePermissions is called. " + "need permission"+ arrayToString(permissions));
    }
}
