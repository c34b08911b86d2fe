/*
 * When the render view shows its first video frame, this sets revFirstFrame on the timeline and
 * activates voice. It then posts the remaining first-frame work to the timeline's handler through
 * a FirstVideoFrameRunnable.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.business.HMMediaRenderView;

class FirstVideoFrameCallback implements HMMediaRenderView.FirstVideoFrameShowCallback {

    final HMTimeLineViewBase timeLine;

    FirstVideoFrameCallback(HMTimeLineViewBase timeLineViewBase) {
        timeLine = timeLineViewBase;
    }

    public void onFirstVideoFrameShow() {

        timeLine.revFirstFrame = true;
        timeLine.hmMediaRenderView.activateVoice();
        timeLine.handler.post(new FirstVideoFrameRunnable(this));
    }
}
