/*
 * A click listener that forwards every click to the onStop callback of the StartStopListener
 * passed to its constructor.
 */
package com.torrelia.framwork.util;

import android.view.View;

import com.torrelia.framwork.callback.StartStopListener;

final class SecondaryClickListener implements View.OnClickListener {

	final StartStopListener target;

	@Override
	public final void onClick(View v) {
		this.target.onStop();
	}

	SecondaryClickListener(StartStopListener startstoplistener) {
		this.target = startstoplistener;
	}
}
