/*
 * Receives Xinge push callbacks. Only onTextMessage does real work: it decodes the message content
 * as JSON into a MediaPushBean and hands it to PushHandler. All other callbacks only log.
 * AndroidAnnotations processes the @EReceiver annotation, and XGPushReceiver_ extends this class
 * with an empty body.
 */
package com.torrelia.care.viewer.push.xinge;

import android.content.Context;
import android.util.Log;

import com.torrelia.care.viewer.push.mediapush.MediaPushBean;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.framwork.network.JsonSerializer;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.androidannotations.annotations.EReceiver;

/**
 * 信鸽推送自定义接收类
 */
@EReceiver
public class XGPushReceiver extends XGPushBaseReceiver {
    private final String TAG = XGPushReceiver.class.getSimpleName();

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        Log.i(TAG, "onDeleteTagResult: ");
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.i(TAG, "onNotifactionClickedResult xgPushClickedResult:"+xgPushClickedResult.toString());
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Log.e(TAG, "onNotifactionShowedResult: "+xgPushShowedResult.toString() );
    }

    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        Log.i(TAG, "onRegisterResult: "+xgPushRegisterResult.toString());
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Log.i(TAG, "onSetTagResult: ");
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
       // A null message is dropped silently, unlike the OPPO and Xiaomi handlers, which open the
       // splash screen.
       if(xgPushTextMessage==null){
           return;
       }
        Log.i(TAG, "onTextMessage xgPushTextMessage:"+xgPushTextMessage.toString());
        MediaPushBean mediaPushBean = JsonSerializer.fromJson(xgPushTextMessage.getContent(), MediaPushBean.class);
        // Stops if fromJson yields null, so the handler never receives a null bean.
        if(mediaPushBean==null){
            return;
        }
        // Passes false, whereas the OPPO and Xiaomi paths pass true for the same call.
        PushHandler.getInstance(context).handlePushMessage(mediaPushBean,false);
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        Log.i(TAG, "onUnregisterResult: ");
    }
}
