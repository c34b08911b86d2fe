/*
 * Draws a rounded grey track and a rounded coloured fill whose width follows the field shown.
 * setProgress either sets shown directly or animates it from its current value to the new target,
 * depending on animDuration. startAnim and stopAnim only set animDuration, and stopAnim also
 * cancels any fill in progress, so the order of calls decides whether the next setProgress jumps
 * or fills.
 */
package com.torrelia.care.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A flat bar filled from the left to its progress (0 to 100). After startAnim, each new
 * progress is reached by a smooth fill over the given time; after stopAnim (or before startAnim)
 * it jumps there at once.
 */
public class HorizontalProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    /**
     * Zero or less means setProgress jumps; it is set only through startAnim and stopAnim.
     */
    private long animDuration;
    /**
     * The value drawn by onDraw, from 0 to 100; during a fill it lags behind the last requested
     * progress.
     */
    private float shown;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        barPaint.setColor(Color.parseColor("#007AFF"));
    }

    /** Clamped to 0..100. */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        float target = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            // A running fill is cancelled first, and the new one starts from the current shown
            // value, so a change arriving mid-fill continues from where the bar actually is
            // instead of jumping.
            animator.cancel();
            animator = null;
        }
        if (animDuration <= 0) {
            shown = target;
            invalidate();
            return;
        }
        // DecelerateInterpolator makes the fill start fast and slow down as it nears the target.
        animator = ValueAnimator.ofFloat(shown, target);
        animator.setDuration(animDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** From now on progress changes fill smoothly over durationMs milliseconds. */
    public void startAnim(long durationMs) {
        this.animDuration = durationMs;
    }

    /** Ends a running fill where it is and makes later changes immediate. */
    public void stopAnim() {
        animDuration = 0;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the animator from updating a view that is no longer on
        // screen; it also resets animDuration, so startAnim must be called again after
        // reattaching.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes both ends fully round.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        // At zero progress nothing is drawn, so no sliver of the fill appears at the left end.
        if (shown > 0) {
            // For example, width 200 with shown 37.5 gives a fill 75 pixels wide.
            rect.set(0, 0, w * shown / 100f, h);
            canvas.drawRoundRect(rect, r, r, barPaint);
        }
    }
}
