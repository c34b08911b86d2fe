/*
 * Runs when the live stream's first video frame appears. It records the enter time and the loading
 * time since startStreamTime, and disposes the connection-failure subscription so it cannot fire
 * after success. It then enables voice, applies the playAudio mute choice and closes the wait
 * dialog.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.business.HMMediaRenderView;

class FirstFrameShowCallback implements HMMediaRenderView.FirstVideoFrameShowCallback {
	final LiveVideoActivity activity;

	FirstFrameShowCallback(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstVideoFrameShow() {
		
		activity.enterTime = System.currentTimeMillis();
		activity.loadingDuration = (System.currentTimeMillis() - activity.startStreamTime);
		activity.connectFailDisp.dispose();
		activity.hmMediaRenderView.activateVoice();
		if (activity.playAudio)
			activity.hmMediaRenderView.stopMute();
		else {
			activity.hmMediaRenderView.startMute();
		}
		activity.dismissWaitDlg();
	}
}
