/*
 * Relays the render view's play-ended callback to the timeline's handler, so playEnd runs from the
 * handler's queue and not from the caller's thread.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.business.HMMediaRenderView;

class PlayEndedListener implements HMMediaRenderView.PlayEndedCallback {

    final HMTimeLineViewBase timeLine;

    PlayEndedListener(HMTimeLineViewBase timeLineViewBase) {
        timeLine = timeLineViewBase;
    }

    public void onPlayEnded() {
        timeLine.handler.post(new PlayEndRunnable(this));
    }
}
