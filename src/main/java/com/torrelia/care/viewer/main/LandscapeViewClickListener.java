/*
 * Click handler that passes any tap on its view to the activity's landscapeViewAnimate, keeping
 * the animation logic in LiveVideoActivity.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

class LandscapeViewClickListener implements View.OnClickListener {
	final LiveVideoActivity activity;

	LandscapeViewClickListener(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.landscapeViewAnimate();
	}
}
