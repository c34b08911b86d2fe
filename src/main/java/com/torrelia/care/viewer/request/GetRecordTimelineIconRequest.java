/*
 * Requests the timeline icons for one camera of a device on a given day. The path array passed in
 * is sent as a parameter. Before sending, request registers a TimelineIconCallback with the
 * request manager. That callback overwrites pathArray with whatever paths are received, so
 * getPathArray returns the constructor's array until then. onSuccess reads nothing from the
 * result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class GetRecordTimelineIconRequest extends BaseRequest {
    private String deviceId;
    private int cameraId;
    private String currentDay;
    /**
     * Package-private so TimelineIconCallback can replace it.
     */
    String[] pathArray;

    public GetRecordTimelineIconRequest(Context context, String deviceId,
                                        int cameraId, String currentDay, String[] pathArray) {
        super(context);
        this.deviceId = deviceId;
        this.cameraId = cameraId;
        this.currentDay = currentDay;
        this.pathArray = pathArray;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.getRecordTimelineIconAction;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.deviceIdKey, deviceId);
        // The int camera id is autoboxed to an Integer when put into the map.
        extras.put(ApiConstants.cameraIdKey, cameraId);
        extras.put(ApiConstants.currentDayKey, currentDay);
        extras.put(ApiConstants.pathArrayKey, pathArray);
        return extras;
    }

    public String[] getPathArray() {
        return pathArray;
    }

    @Override
    public void request(ErrorCompleteCallback callback) {
        // The callback is registered before super.request, so it is in place by the time the
        // request is sent.
        RequestManager.getInstance().setPathCallback(new TimelineIconCallback(this));
        super.request(callback);
    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
