/*
 * Clips everything the children draw to a rounded rectangle the size of the view. dispatchDraw
 * wraps the children's drawing in a clip path that it rebuilds on every frame from the current
 * size, mode and radius. The two setters only store a value and invalidate, so a change shows on
 * the next draw.
 */
package com.torrelia.framwork.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children are clipped to a rounded rectangle. Round mode: 0 none, 1 all
 * corners (the default), 2 the top corners, 3 the bottom corners.
 */
public class RoundRectLayout extends FrameLayout {
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_TOP = 2;
    public static final int MODE_BOTTOM = 3;

    /**
     * Reused on every frame so no path is allocated while drawing; it is reset before each rebuild
     * so that earlier shapes do not add up.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int roundMode = MODE_ALL;
    private float cornerRadius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag that a FrameLayout without a background carries, so the
        // view goes through its own draw pass.
        setWillNotDraw(false);
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

    /** The corner radius in pixels. */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Mode 0, or a radius of zero or less, draws the children with no clip and no save or
        // restore.
        if (roundMode == MODE_NONE || cornerRadius <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        float r = cornerRadius;
        // The eight radii are x/y pairs clockwise from the top-left corner: top-left, top-right,
        // bottom-right, bottom-left. For example, MODE_TOP with r = 16 gives
        // {16,16,16,16,0,0,0,0}, which rounds the top and leaves the bottom square. Any other mode
        // value, unknown ones included, rounds all four corners.
        float top = roundMode == MODE_BOTTOM ? 0 : r;
        float bottom = roundMode == MODE_TOP ? 0 : r;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
        // Restoring to this save count removes exactly this clip after the children have drawn, so
        // the clip never reaches anything drawn later on the same canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
