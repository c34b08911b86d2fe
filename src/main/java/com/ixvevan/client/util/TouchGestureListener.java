/*
 * Turns gesture callbacks into updates on a shared TouchHelper. A finger-down starts or clears its
 * velocity tracker, scrolls feed that tracker and report a move state with velocity and position
 * to the zoom listener, double taps ask the zoom listener to reset, and single taps go to the
 * touch listener. A pinchState of 1 makes scroll, fling and single tap return false without
 * acting.
 */
package com.ixvevan.client.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.ixvevan.client.constant.VRTouchState;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
	TouchGestureListener(TouchHelper touchHelper) {
		this.touchHelper = touchHelper;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// onScroll adds to the tracker without a null check, so it must exist from this
		// gesture-start step.
		if (touchHelper.velocityTracker == null) {
			touchHelper.velocityTracker = VelocityTracker.obtain();
		} else {
			touchHelper.velocityTracker.clear();
		}
		touchHelper.velocityTracker.addMovement(event);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		if (touchHelper.zoomListener != null) {
			touchHelper.zoomListener.onReset();
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event, MotionEvent event1, float f, float f1) {
		return touchHelper.pinchState != 1;
	}

	@Override
	public boolean onScroll(MotionEvent event, MotionEvent event1, float f, float f1) {
		if (touchHelper.pinchState != 1) {
			touchHelper.velocityTracker.addMovement(event1);
			// A unit of 1000 makes the velocities pixels per second.
			touchHelper.velocityTracker.computeCurrentVelocity(1000);
			if (touchHelper.zoomListener != null) {
				if (touchHelper.touchPoint != null) {
					touchHelper.touchPoint.setX(touchHelper.velocityTracker.getXVelocity());
					touchHelper.touchPoint.setY(touchHelper.velocityTracker.getYVelocity());
				} else {
					touchHelper.touchPoint = new TouchPoint(touchHelper.velocityTracker.getXVelocity(), touchHelper
							.velocityTracker.getYVelocity());
				}
				// These end up holding the latest scroll position, which is what the zoom listener
				// receives.
				touchHelper.downX = event1.getX();
				touchHelper.downY = event1.getY();
				touchHelper.zoomListener.onTouchState(touchHelper.downX, touchHelper.downY, touchHelper.touchPoint,
						VRTouchState.VRTouchStateMove.intValue());
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		if (touchHelper.pinchState == 1) {
			return false;
		}
		touchHelper.touchListener.onTouchEvent(event);
		return true;
	}

	private final TouchHelper touchHelper;

}
