/*
 * Runnable that asks the view to start the stream with the held id when it runs.
 */
package com.ixvevan.client.ui.timeline;

class StartStreamTask implements Runnable {
    final HMTimeLineViewBase view;
    final String streamId;

    StartStreamTask(HMTimeLineViewBase params, String streamId) {
        this.view = params;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        view.startStream(streamId);
    }
}
