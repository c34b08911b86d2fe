/*
 * Asks a device to collect its log file at the given path. It passes 30 * 1000, which is 30000, to
 * the base constructor, the same value CreateGroupRequest passes. When cancelled, it first tells
 * the viewer user object to stop collecting on that device.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class CollectLogFileRequest extends BaseRequest {
    private String deviceId;
    private String filePath;

    public CollectLogFileRequest(Context context, String deviceId, String filePath) {
        super(context, 30 * 1000);
        this.deviceId = deviceId;
        this.filePath = filePath;
    }

    @Override
    public void cancel() {
        // Uses this request's token so that only this collection is stopped. It runs before
        // super.cancel, while the token is still held.
        HMViewer.getInstance().getHmViewerUser().stopCollectLogFile(
                deviceId, requestToken);
        super.cancel();
    }

    @Override
    public String getRequestName() {
        return ApiConstants.collectLogFileAction;
    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.deviceIdKey, deviceId);
        extras.put(ApiConstants.filePathKey, filePath);
        return extras;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
