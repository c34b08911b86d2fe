/*
 * Handles messages delivered by the OPPO push SDK. App and command messages are only logged after
 * the base class sees them. Data messages are decoded from their JSON content into a MediaPushBean
 * and passed to PushHandler. A missing message, or one whose media type is -1, opens the splash
 * activity instead.
 */
package com.torrelia.care.viewer.push.oppo;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.torrelia.care.viewer.push.mediapush.MediaPushBean;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.framwork.network.JsonSerializer;

/**
 * OPPO推送消息接收服务
 *
 */
public class OPPOPushService extends PushService {
    private final String TAG = OPPOPushService.class.getSimpleName();

    /**
     * @param context 应用的上下文
     * @param appMessage 应用消息体
     */
    @Override
    public void processMessage(Context context, AppMessage appMessage){
        super.processMessage(context, appMessage);
        Log.i(TAG, "processMessage: appMessage:"+appMessage.toString());
    }

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        Log.i(TAG, "processMessage: commandMessage:"+commandMessage.toString());
    }

    /**
     * The payload from getContent() is parsed as JSON, whose title is kept; getDescription()
     * becomes the body.
     */
    @Override
    public void processMessage(Context context, SptDataMessage dataMessage) {
        // The base class gets the message before the null check, so it also receives null.
        super.processMessage(context, dataMessage);
        if(dataMessage==null){
            PushHandler.getInstance(context).startSplashActivity();
            return;
        }
        Log.i(TAG, "processMessage: sptDataMessage:"+dataMessage.toString());
        MediaPushBean mediaPushBean = JsonSerializer.fromJson(dataMessage.getContent(), MediaPushBean.class);

        // A media type of -1 means there is no media to show, so the app is only launched.
        if(mediaPushBean.getMedia_info().getType()==-1){
            PushHandler.getInstance(context).startSplashActivity();
            return;
        }
        mediaPushBean.getMedia_info().setBody(dataMessage.getDescription());
        // Passes true, as the Xiaomi click handler does; the Xinge text handler passes false.
        PushHandler.getInstance(context).handlePushMessage(mediaPushBean,true);
    }
}
