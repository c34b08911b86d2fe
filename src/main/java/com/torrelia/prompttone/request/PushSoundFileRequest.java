/*
 * Describes a pushSoundFile call that sends a device id and a file path. One constructor also
 * passes a timeout to BaseRequest. Its success and failure hooks do nothing.
 */
package com.torrelia.prompttone.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class PushSoundFileRequest extends BaseRequest {

    private String deviceId;
    private  String filePath;

    public PushSoundFileRequest(Context context, String deviceId,
                                String filePath) {
        super(context);
        this.deviceId = deviceId;
        this.filePath = filePath;
    }
    /**
     * Same as the other constructor, except that the given timeout is handed to BaseRequest.
     */
    public PushSoundFileRequest(Context context, int timeout, String deviceId,
                                String filePath){
        super(context, timeout);
        this.filePath = filePath;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "pushSoundFile";
    }

    @Override
    public Map getParams() {
        extras.put("deviceId", deviceId);
        extras.put("filePath", filePath);
        return extras;
    }
}
