/*
 * Draws a round area with a knob and tracks one finger through onTouchEvent. Each down or move
 * goes to moveKnob, which clamps the knob inside the area, maps the offset from centre to a
 * direction through directionOf, and decides whether to tell the listener. lastDirection is reset
 * on down and on lift, so in state-change mode the first direction of every gesture is always
 * reported.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A joystick: a round area with a knob the finger drags. The listener hears onShakeStart when
 * the finger goes down, onShakeDirection while it is dragged out of the middle, and
 * onShakeFinish when it lifts. In CALL_BACK_MODE_STATE_CHANGE a direction is reported only when
 * it changes; in CALL_BACK_MODE_MOVE on every move.
 */
public class RockerView extends View {

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    public enum CallBackMode {
        CALL_BACK_MODE_MOVE, CALL_BACK_MODE_STATE_CHANGE
    }

    /** How the circle is split into directions. */
    public enum DirectionMode {
        /** Four quarters centred on the axes: right is -45 to 45 degrees, up 45 to 135, and so on. */
        DIRECTION_4_ROTATE_45
    }

    public interface OnShakeListener {
        void onShakeStart();

        void onShakeDirection(Direction direction);

        void onShakeFinish();
    }

    /** Dragging less than this part of the radius counts as the middle. */
    private static final float DEAD_ZONE = 0.25f;

    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable areaBackground;
    /**
     * Defaults to reporting on every move.
     */
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnShakeListener listener;
    /**
     * Used only by CALL_BACK_MODE_STATE_CHANGE to suppress repeats of the same direction.
     */
    private Direction lastDirection = Direction.DIRECTION_CENTER;
    /**
     * Knob position in view coordinates; onDraw uses it only while touching, and otherwise draws
     * the knob at the centre.
     */
    private float knobX;
    private float knobY;
    private boolean touching;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        areaPaint.setColor(Color.parseColor("#33FFFFFF"));
        knobPaint.setColor(Color.parseColor("#CCFFFFFF"));
    }

    public void setCallBackMode(CallBackMode mode) {
        this.callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        this.listener = listener;
    }

    /** Draws the area with this drawable instead of the plain circle. */
    public void changeAreaBackground(Drawable drawable) {
        this.areaBackground = drawable;
        invalidate();
    }

    private float areaRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float knobRadius() {
        // The knob is a third of the area's radius, so it can travel two thirds of the radius
        // before moveKnob clamps it.
        return areaRadius() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = areaRadius();
        if (areaBackground != null) {
            // The drawable is stretched over the square that bounds the area circle.
            areaBackground.setBounds((int) (cx - r), (int) (cy - r), (int) (cx + r), (int) (cy + r));
            areaBackground.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, r, areaPaint);
        }
        float x = touching ? knobX : cx;
        float y = touching ? knobY : cy;
        canvas.drawCircle(x, y, knobRadius(), knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Reset before onShakeStart so a direction from the previous gesture cannot
                // suppress the first report of this one.
                lastDirection = Direction.DIRECTION_CENTER;
                if (listener != null) {
                    listener.onShakeStart();
                }
                // The touch-down point is processed too, so pressing away from the middle reports
                // a direction straight away.
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (listener != null) {
                    listener.onShakeFinish();
                }
                return true;
            default:
                // Other actions, such as extra pointers going down, go to the default handling.
                return super.onTouchEvent(event);
        }
    }

    /** Keeps the knob inside the area and reports the direction it points to. */
    private void moveKnob(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dx = x - cx;
        float dy = y - cy;
        float distance = (float) Math.hypot(dx, dy);
        // Clamping to area radius minus knob radius keeps the whole knob circle inside the area.
        float limit = areaRadius() - knobRadius();
        // The distance > 0 test guards the division when the finger sits exactly on the centre.
        if (distance > limit && distance > 0) {
            dx = dx * limit / distance;
            dy = dy * limit / distance;
        }
        knobX = cx + dx;
        knobY = cy + dy;
        invalidate();
        // The dead-zone test uses the unclamped finger distance, while the direction uses the
        // clamped offset; clamping only scales the offset, so the angle is the same.
        Direction direction = distance < areaRadius() * DEAD_ZONE ? Direction.DIRECTION_CENTER : directionOf(dx, dy);
        // Returning to the middle sends nothing and leaves lastDirection as it was. In
        // state-change mode, going back out in that same direction is therefore not reported
        // again.
        if (direction == Direction.DIRECTION_CENTER || listener == null) {
            return;
        }
        if (callBackMode == CallBackMode.CALL_BACK_MODE_MOVE || direction != lastDirection) {
            lastDirection = direction;
            listener.onShakeDirection(direction);
        }
    }

    /** Screen y grows downwards, so it is turned round for the angle. */
    static Direction directionOf(float dx, float dy) {
        // For example, a drag up and to the right with dx 10 and dy -10 gives atan2(10, 10) = 45
        // degrees, which falls on the lower edge of UP.
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        // atan2 returns -180 to 180; shifting negatives up by 360 puts every angle into 0 to 360
        // for the range tests below.
        if (angle < 0) {
            angle += 360;
        }
        if (angle >= 45 && angle < 135) {
            return Direction.DIRECTION_UP;
        } else if (angle >= 135 && angle < 225) {
            return Direction.DIRECTION_LEFT;
        } else if (angle >= 225 && angle < 315) {
            return Direction.DIRECTION_DOWN;
        }
        // Covers both 315 up to 360 and 0 up to 45 degrees.
        return Direction.DIRECTION_RIGHT;
    }
}
