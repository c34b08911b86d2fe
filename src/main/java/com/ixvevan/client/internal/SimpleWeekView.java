package com.ixvevan.client.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 一个简单的周视图部件
 */
public class SimpleWeekView extends WeekView {

    private int radius;

    public SimpleWeekView(Context context) {
        super(context);
    }

    /**
     * 绘制标记
     *
     * @param canvas canvas
     * @param calendar calendar
     * @param x 实际的X
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // The radius comes from onPreviewHook, so it stays 0 until that hook has run.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSchemePaint);
    }

    /**
     *
     * @param canvas canvas
     * @param calendar  calendar
     * @param x 实际x
     * @param hasScheme hasScheme
     * @return false
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, radius, mSelectedPaint);
        // Returning false tells the calendar library not to draw the scheme on top of the selected
        // circle.
        return false;
    }

    /**
     * 绘制文本
     *
     * @param canvas canvas
     * @param calendar 日历
     * @param x 真实的X位置
     * @param hasScheme hasScheme day
     * @param isSelected selected day
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine;
        final int cx = x + mItemWidth / 2;

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx,
                    baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }

    }

    @Override
    protected void onPreviewHook() {
        // Integer division happens before multiplication. For example, a cell of min 50 gives
        // 50/5*2 = 20, while a cell of 52 also gives 20, not 20.8.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // This makes the scheme marker a ring rather than a filled disc.
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }
}
