/*
 * Describes a getSoundList call for one device. On success it stores the returned sound names and
 * the total and free sizes, which the getters expose afterwards.
 */
package com.torrelia.prompttone.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.List;
import java.util.Map;

public class GetSoundListRequest extends BaseRequest {

    private  String deviceId;
    @SuppressWarnings("unchecked")
    private List<String> soundList;
    private int totalSize;
    private int freeSize;
    public GetSoundListRequest(Context context, String deviceId) {
        // Passes 10000 as the second BaseRequest argument, a value the other constructors here
        // leave out.
        super(context,10000);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        // Expects result to hold a List under soundList and Integer values under totalSize and
        // freeSize. Before this runs the getters return null and 0.
        soundList = (List<String>) result.get("soundList");
        totalSize = (int) result.get("totalSize");
        freeSize = (int) result.get("freeSize");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "getSoundList";
    }

    @Override
    public Map getParams() {
        extras.put("deviceId", deviceId);
        return extras;
    }

    public int getFreeSize() {
        return freeSize;
    }

    public List<String> getSoundList() {
        return soundList;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
