/*
 * Pairs a DeviceListItemBinding with the VideoStateBean it displays and keeps the two in step. The
 * constructor and setVideoState push the bean into the binding, and clear sets both to null.
 */
package com.torrelia.care.viewer.video;

import com.torrelia.care.viewer.binding.DeviceListItemBinding;
import com.torrelia.grouping.data.bean.VideoStateBean;

public class VideoStateHolder {
    private DeviceListItemBinding controller;
    private VideoStateBean videoState;

    public VideoStateHolder(VideoStateBean item, DeviceListItemBinding controller) {
        this.controller = controller;
        this.videoState = item;
        controller.setVideoState(videoState);
    }

    public void setVideoState(VideoStateBean videoState) {
        this.videoState = videoState;
        controller.setVideoState(this.videoState);
    }

    public DeviceListItemBinding getController() {
        return controller;
    }

    public VideoStateBean getVideoState() {
        return videoState;
    }

    /**
     * Touches the binding only when a state is present, so repeated clears call
     * setVideoState(null) at most once.
     */
    public void clear() {
        if (videoState != null) {
            videoState = null;
            controller.setVideoState(null);
        }
    }
}
