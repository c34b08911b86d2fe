/*
 * Turns raw touch events into zoom callbacks. A second finger starts a pinch, and each move while
 * two or more fingers are down scales relative to the pinch start; the result is clamped to the
 * configured range and sent to ZoomListener.onZoom. handleTouch must receive every MotionEvent of
 * a gesture; it also reports the first finger down and the final lift through onTouchState, then
 * hands the event to a GestureDetector. Scaling needs setScaleEnabled(true), and setZoomConfig
 * should be called before any pinch: without it the bounds and sensitivity stay 0 and a pinch
 * clamps the scale to 0.
 */
package com.ixvevan.client.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.ixvevan.client.constant.VRTouchState;

public class TouchHelper {

    private float minScale;

    private float maxScale;

    private float sensitivity;

    ZoomListener zoomListener;

    TouchListener touchListener;

    private GestureDetector gestureDetector;

    /**
     * 1 while a pinch is active. A further finger down sets it, and an up or cancel clears it.
     */
    int pinchState = 0;

    private boolean scaleEnabled;

    private int touchMode;

    private PinchState pinch = new PinchState();

    private float zoom;

    /**
     * The scale most recently sent to onZoom. Each new pinch uses it as its base, so successive
     * pinches continue from where the last one stopped.
     */
    private float appliedScale = 1;

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    private void beginPinch(float x1, float y1, float x2, float y2) {
        pinch.start(x1, y1, x2, y2);
    }

    private void applyScale(float scale) {
        if (zoomListener != null) {
            zoomListener.onZoom(scale);
        }
        appliedScale = scale;
    }

    /**
     * Pinch tracking goes on regardless, but no scale is computed or sent unless scaling is
     * enabled.
     */
    private void applyPinch(float distance) {
        if (scaleEnabled) {
            float scale = pinch.computeScale(distance);
            applyScale(scale);
        }
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public void setZoomListener(ZoomListener listener) {
        zoomListener = listener;
    }

    TouchPoint touchPoint;

    /**
     * Stores touchMode on every call and always returns the GestureDetector's result. Whether the
     * caller treats the event as consumed therefore depends on that detector, not on the pinch
     * logic.
     */
    public boolean handleTouch(MotionEvent event, int touchMode) {
        this.touchMode = touchMode;
        int actionMask = event.getAction() & MotionEvent.ACTION_MASK;

        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchPoint = new TouchPoint(0, 0);
                if (zoomListener != null) {
                    zoomListener.onTouchState(downX, downY, touchPoint, VRTouchState.VRTouchStateBegan.intValue());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position overwrites downX and downY, so after a gesture they hold where
                // the last finger left.
                downX = event.getX();
                downY = event.getY();
                // A cancelled gesture clears the pinch but sends no end state.
                if (actionMask == MotionEvent.ACTION_UP) {
                    if (zoomListener != null) {
                        zoomListener.onTouchState(downX, downY, touchPoint, VRTouchState.VRTouchStateEnd.intValue());
                    }
                }
                pinchState = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Restart the pinch from the two pointers that remain down
                if (pinchState == 1 && event.getPointerCount() > 2) {
                    // The shifted action is the index of the lifted pointer, and the count still
                    // includes that pointer. If pointer 0 or 1 lifts while three or more are down,
                    // the pinch restarts from two of the fingers that remain; any other lift
                    // leaves the pinch unchanged. With only two fingers, lifting one leaves
                    // pinchState at 1, but moves are ignored until a second finger returns.
                    if (event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0) {
                        beginPinch(event.getX(1), event.getY(1), event.getX(2), event.getY(2));
                    } else if (event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 1) {
                        beginPinch(event.getX(0), event.getY(0), event.getX(2), event.getY(2));
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each extra finger restarts the pinch from pointers 0 and 1, using the current
                // applied scale as the new base.
                pinchState = 1;
                beginPinch(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinchState == 1 && event.getPointerCount() > 1) {
                    applyPinch(distance(event.getX(0), event.getY(0),
                            event.getX(1), event.getY(1)));
                }
                break;
        }

        return gestureDetector.onTouchEvent(event);
    }

    float downX = 0;
    float downY = 0;
    VelocityTracker velocityTracker;

    public TouchHelper(Context context) {
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /**
     * The initial zoom is clamped into [min, max] and applied right away. The first pinch starts
     * from this applied value.
     */
    public void setZoomConfig(ZoomConfig config) {
        minScale = config.getMinZoom();
        maxScale = config.getMaxZoom();
        sensitivity = config.getSensitivity();

        zoom = config.getZoom();
        // Clamps with max first and then min: with min 1 and max 5, a requested 7 becomes 5 and
        // 0.5 becomes 1.
        zoom = Math.max(minScale, zoom);
        zoom = Math.min(maxScale, zoom);

        applyScale(zoom);
    }

    private class PinchState {
        private float x1, y1, x2, y2;
        private float scale;

        private float startDistance;
        private float baseScale;

        public void start(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;

            startDistance = distance(x1, y1, x2, y2);
            baseScale = appliedScale;
        }

        /**
         * Scales linearly with the change in finger distance, and sensitivity multiplies the
         * difference from a ratio of 1. From base 1, a start distance of 200 px and a current 300
         * px with sensitivity 3 give 1 + 0.5 × 3 = 2.5, which is then clamped into [minScale,
         * maxScale].
         */
        public float computeScale(float distance) {
            // A pinch that began with both fingers on one spot would divide by zero, so the first
            // move's distance becomes the reference and the scale starts at the base.
            if (startDistance == 0) {
                startDistance = distance;
            }
            float ratio = distance / startDistance;
            ratio = (ratio - 1) * sensitivity;
            scale = baseScale + ratio;
            scale = Math.max(scale, minScale);
            scale = Math.min(scale, maxScale);
            return scale;
        }
    }

    public interface ZoomListener {
        void onZoom(float scale);

        void onReset();

        void onTouchState(float downX, float downY, TouchPoint touchPoint, int state);
    }

    public interface TouchListener {
        void onTouchEvent(MotionEvent event);
    }
}
