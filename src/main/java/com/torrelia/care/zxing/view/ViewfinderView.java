/*
 * A custom view drawn over the camera preview. Each onDraw asks CameraManager for the frame
 * rectangle, paints four mask bands around it and eight corner bars. Unless a result has been
 * marked invalid, it also paints one scan line, whose position lineTop carries over from frame to
 * frame. The animation keeps itself going by scheduling a redraw of the frame area 20 ms later. It
 * therefore stops once invalidResult is set and starts again when drawViewfinder or
 * setInvalidResult(false) invalidates the view.
 */
package com.torrelia.care.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.zxing.camera.CameraManager;

/**
 * Overlay on the camera preview: darkens everything outside the scan frame, marks the frame's
 * corners and sweeps a scan line through it. After an invalid code the frame turns red and the
 * line stops until scanning restarts.
 */
public final class ViewfinderView extends View {
    /**
     * The colours are ARGB, and the mask's alpha is partial, so the preview shows through it.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF30B5FF;
    private static final int INVALID_COLOR = 0xFFFF5252;
    private static final long ANIMATION_DELAY_MS = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * -1 lies above any frame top of 0 or more, so the first draw resets it to frame.top.
     */
    private int lineTop = -1;
    private boolean invalidResult;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Rect frame = CameraManager.getFramingRect(width);
        paint.setColor(MASK_COLOR);
        // The top and bottom bands span the full width, while the side bands cover only the
        // frame's height, so the four bands never overlap.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(invalidResult ? INVALID_COLOR : FRAME_COLOR);
        // The corner bars are given in dp and converted to pixels, e.g. at density 3 they are 48
        // px long and 9 px thick.
        int len = (int) (16 * density);
        int thick = (int) (3 * density);
        // Each corner gets one horizontal and one vertical bar that share its outer point.
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, paint);

        if (invalidResult) {
            return;
        }
        // The line wraps back to the top before it would run into the bottom corner bars. For a
        // frame from 300 to 900 with thick 9, it resets once lineTop reaches 891.
        if (lineTop < frame.top || lineTop >= frame.bottom - thick) {
            lineTop = frame.top;
        }
        // The line runs between the side bars and is thick / 2 + 1 px high, e.g. 5.5 px at density
        // 3.
        canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + thick / 2f + 1, paint);
        // The line moves 2 dp per frame, which is 6 px at density 3. At 20 ms per frame it crosses
        // a 600 px frame in about two seconds.
        lineTop += (int) (2 * density);
        // Only the frame area is redrawn for the animation, so the mask around it is not repainted
        // on every tick.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * Called when scanning (re)starts: clears the invalid mark and redraws.
     */
    public void drawViewfinder() {
        invalidResult = false;
        invalidate();
    }

    public void setInvalidResult(boolean invalidResult) {
        this.invalidResult = invalidResult;
        invalidate();
    }
}
