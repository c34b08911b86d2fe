/*
 * A click listener that forwards every click to the onStart callback of the StartStopListener
 * passed to its constructor.
 */
package com.torrelia.framwork.util;

import android.view.View;

import com.torrelia.framwork.callback.StartStopListener;

final class PrimaryClickListener implements View.OnClickListener {

	PrimaryClickListener(StartStopListener startstoplistener) {
		target = startstoplistener;
	}

	@Override
	public final void onClick(View v) {
		this.target.onStart();
	}
	final
		StartStopListener target;
}
