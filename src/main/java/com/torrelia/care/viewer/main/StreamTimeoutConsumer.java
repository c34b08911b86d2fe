/*
 * Timer action fired when a live stream has not connected in time: it stops the stream on the
 * activity's render view and shows the connection failure view, ignoring the timer's Long value.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import io.reactivex.functions.Consumer;

class StreamTimeoutConsumer implements Consumer<Long> {
    final LiveDeviceAwakeCallback owner;

    StreamTimeoutConsumer(LiveDeviceAwakeCallback deviceAwakeCallback) {
        this.owner = deviceAwakeCallback;
    }

    public void accept(Long l) throws Exception {
        this.owner.activity.hmMediaRenderView.stopStream();
        this.owner.activity.connect_fail_view.setVisibility(View.VISIBLE);
    }
}
