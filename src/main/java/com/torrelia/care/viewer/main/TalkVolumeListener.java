/*
 * Maps talk-volume callbacks onto the sound progress bar. A value of -2 hides the bar, 0 leaves it
 * unchanged, and any other value becomes its progress; for example, 35 sets the bar to 35. Nothing
 * here makes a hidden bar visible again.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.ixvevan.client.business.HMMediaRenderView;

class TalkVolumeListener implements HMMediaRenderView.TalkVolumeCallback {
	final LiveVideoActivity activity;

	TalkVolumeListener(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChange(int progress) {

		if (progress == -2) {
			activity.sound_progress.setVisibility(View.GONE);
		} else if (progress != 0) {
			activity.sound_progress.setProgress(progress);
		}
	}
}
