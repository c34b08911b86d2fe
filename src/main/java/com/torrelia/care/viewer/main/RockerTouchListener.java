/*
 * Forwards every touch on the rocker view to the GestureDetector, whose return value decides
 * whether the view consumes the event.
 */
package com.torrelia.care.viewer.main;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RockerTouchListener implements View.OnTouchListener {
	final LiveVideoActivity activity;
	final GestureDetector detector;

	RockerTouchListener(LiveVideoActivity activity, GestureDetector detector) {
		this.activity = activity;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
