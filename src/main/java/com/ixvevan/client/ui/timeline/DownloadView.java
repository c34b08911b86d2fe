/*
 * Custom view that shades a horizontal band between two positions and labels it with a duration
 * formatted from minutes and seconds. Callers set the start position, then the end position (which
 * triggers a redraw), and the duration text; reset clears all three and redraws. The band always
 * starts just below the vertical middle of the view and extends by start minus end. All drawing
 * uses the size cached in onSizeChanged.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.ixvevan.client.R;

class DownloadView extends View {
    private String tag = DownloadView.class.getSimpleName();
    private Paint fillPaint;
    private Paint textPaint;
    private Paint linePaint;
    private String durationText;
    private int viewWidth;
    private int viewHeight;
    private float downloadStartPos;
    private float downloadEndPos;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is cached for onDraw; until the first size change both values stay 0, so the
        // band and its line have zero width.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        Log.e(tag, "onSizeChanged: width:" + viewWidth + ",height:" + viewHeight);
    }

    public DownloadView(Context context) {
        super(context);
        initPaints();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        fillPaint = new Paint();
        textPaint = new Paint();
        linePaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.color_4BF5A623));
        textPaint.setColor(getResources().getColor(R.color.color_F5A623));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        linePaint.setColor(getResources().getColor(R.color.color_F5A623));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp_1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top edge is fixed 5dp below the centre, and the bottom edge is offset by start minus
        // end. For example, with a height of 400 and 5dp = 10px, top is 210; start 300 and end 250
        // give a bottom of 260. A start below the end puts the bottom above the top.
        float topHeight = viewHeight / 2f + getResources().getDimensionPixelSize(R.dimen.dp_5);
        float bottomHeight = topHeight + (downloadStartPos - downloadEndPos);
        Log.e(tag, "onDraw: top:" + topHeight + ",bottom:" + bottomHeight);
        canvas.drawRect(0, topHeight, viewWidth, bottomHeight, fillPaint);
        if (!TextUtils.isEmpty(durationText)) {
            // The absolute value lets the label placement below work whichever way the band
            // extends.
            int height = (int) Math.abs(bottomHeight - topHeight);
            float textHeight;
            // a short range puts the text above it, a longer one inside it
            if (height < getResources().getDimensionPixelSize(R.dimen.dp_20)) {
                // For a short band, the baseline sits 5dp above whichever edge is higher, so the
                // text rests just above the band.
                if (topHeight > bottomHeight) {
                    textHeight = bottomHeight - getResources().getDimensionPixelSize(R.dimen.dp_5);
                } else {
                    textHeight = topHeight - getResources().getDimensionPixelSize(R.dimen.dp_5);
                }
            } else {
                // For a taller band, the baseline is 3/5 of the way down from the higher edge. For
                // example, a 50px band from 210 to 260 gives 210 + 30 = 240.
                if (topHeight > bottomHeight) {
                    textHeight = bottomHeight + height * 3 / 5f;
                } else {
                    textHeight = topHeight + height * 3 / 5f;
                }
            }
            // The text starts at two fifths of the view width.
            canvas.drawText(durationText, viewWidth * 2 / 5f, textHeight, textPaint);
        }
        // The edge line is drawn only when the band has non-zero height, that is, when start and
        // end differ.
        if (topHeight != bottomHeight) {
            canvas.drawLine(0, bottomHeight, viewWidth, bottomHeight, linePaint);
        }
    }

    /**
     * Because the text is also emptied, the next draw shows neither a label nor an edge line.
     */
    public void reset() {
        downloadStartPos = 0;
        downloadEndPos = 0;
        durationText = "";
        invalidate();
    }

    /**
     * No redraw happens here; the view redraws only when setDownloadEndPos is called, so setting
     * start before end gives one redraw with both values.
     */
    public void setDownloadStartPos(float pos) {
        downloadStartPos = pos;
        Log.e(tag, "setDownloadStartPos startPos:" + pos);
    }

    public void setDownloadEndPos(float pos) {
        downloadEndPos = pos;
        Log.e(tag, "setDownloadEndPos endPos:" + pos);
        invalidate();
    }

    /**
     * Converts milliseconds to whole minutes and seconds, and whole hours are dropped by the % 60.
     * For example, 3725000 ms gives 3725 s, which is 5 s and 62 % 60 = 2 min. No redraw is
     * requested here.
     */
    public void setDuration(long durationMs) {
        int durationSeconds = (int) (durationMs / 1000);
        int durationSec = durationSeconds % 60;
        int durationMin = (durationSeconds / 60) % 60;
        durationText = String.format(getResources().getString(R.string.video_list_video_time_duration_label), durationMin, durationSec);
    }
}
