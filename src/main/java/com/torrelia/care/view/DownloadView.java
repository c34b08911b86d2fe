/*
 * Draws a full-width translucent band. Its upper edge sits just below the vertical middle, and its
 * lower edge is offset by startPos minus endPos. It can also draw a minutes:seconds label and a
 * solid line at the moving edge. Callers set the start position first and then the end position,
 * which triggers the redraw; setDuration fills the label, and clear resets everything. The size
 * cached in onSizeChanged feeds every onDraw.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torrelia.framwork.R;

public class DownloadView extends View {
    private String TAG = DownloadView.class.getSimpleName();
    private Paint paint, textPaint, linePaint;
    private int width, height;
    private String time;
    /**
     * Only the difference between these two is drawn, so any offset they share cancels out.
     */
    private float startPos,endPos;

    public DownloadView(Context context) {
        super(context);
        init();
    }


    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
        paint = new Paint();
        textPaint = new Paint();
        linePaint = new Paint();

        paint.setColor(getResources().getColor(R.color.color_4BF5A623));
        textPaint.setColor(getResources().getColor(R.color.color_F5A623));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        linePaint.setColor(getResources().getColor(R.color.color_F5A623));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp_1));
    }
    public void clear(){
        // Zeroing both positions makes bottom equal top, which hides the band and its line, and
        // the empty time hides the label.
        startPos = 0;
        endPos = 0;
        time = "";
        invalidate();

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 200 px and a dp_5 of 10 px give top 110; startPos 300 and endPos
        // 260 then give bottom 150, a 40 px band.
        float top = height / 2f + getResources().getDimensionPixelSize(R.dimen.dp_5);
        float bottom = startPos - endPos + top;
        Log.e(TAG, "onDraw: top:" + top + ",bottom:" + bottom);
        canvas.drawRect(0, top, width, bottom, paint);

        if (!TextUtils.isEmpty(time)) {//绘制显示时长
            int totalHeight = (int) Math.abs(bottom - top);
            float textY;
            // A band under dp_20 tall is too thin to hold the text, so the baseline goes dp_5
            // above whichever edge is higher.
            if (totalHeight < getResources().getDimensionPixelSize(R.dimen.dp_20)) {
                if (top > bottom) {
                    textY = bottom - getResources().getDimensionPixelSize(R.dimen.dp_5);
                } else {
                    textY = top - getResources().getDimensionPixelSize(R.dimen.dp_5);
                }
            } else {
                if (top > bottom) {
                    // Otherwise the baseline sits three fifths down the band from its higher edge:
                    // edges 110 and 160 give 110 + 30 = 140.
                    textY = bottom + totalHeight*3/5f;
                } else {
                    textY = top + totalHeight*3/5f;
                }
            }
            canvas.drawText(time, width * 2 / 5f, textY, textPaint);
        }
        // Equal edges mean there is no band, so no line is drawn.
        if (top != bottom) {//绘制截止线
            canvas.drawLine(0, bottom, width, bottom, linePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        Log.e(TAG, "onSizeChanged: width:" + width+",height:"+height);
    }
    public void setDownloadEndPos(float endPos){
        this.endPos = endPos;
        Log.e(TAG, "setDownloadEndPos endPos:" + endPos);
        invalidate();
    }

    /**
     * This does not invalidate, so the new start shows at the next redraw, normally the one
     * setDownloadEndPos requests.
     */
    public void setDownloadStartPos(float startPos){
        this.startPos = startPos;
        Log.e(TAG, "setDownloadStartPos startPos:" + startPos);
    }

    public void setDuration(long diff) {
        // Takes milliseconds, truncates them to whole seconds and keeps minutes modulo 60, so
        // hours are dropped: 3,725,000 ms gives 62 minutes, shown as 2 minutes and 5 seconds. The
        // label appears at the next redraw.
        int tempDiff = (int) (diff / 1000);
        int ss = tempDiff % 60;
        int mm = (tempDiff / 60) % 60;
        time = String.format(getResources().getString(R.string.video_list_video_time_duration_label), mm, ss);
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
