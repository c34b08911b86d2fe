/*
 * Stand-in for com.haibin.calendarview.WeekView: one row of seven days in the CalendarView. Each draw
 * runs onPreviewHook, then for each day onDrawSelected (whose true return also draws the scheme) or
 * onDrawScheme for a marked day, then onDrawText. A subclass
 * (com.ixvevan.client.internal.SimpleWeekView) overrides these hooks; the defaults draw a filled
 * circle for the selection, a dot for a scheme and the day number. A tap selects the day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The library's WeekView is abstract and leaves onDrawSelected, onDrawScheme and onDrawText to
 * subclasses, while this class is concrete and draws defaults.
 */
public class WeekView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    /**
     * These colors are fixed, while the library sets these paints from the CalendarView's XML
     * attributes.
     */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mCurDayTextPaint = textPaint(0xFFE53935);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);

    /** The seven days shown, null for an empty cell; set by CalendarView. */
    final Calendar[] mItems = new Calendar[7];
    CalendarView mParent;

    public WeekView(Context context) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        for (Paint p : new Paint[] {mCurMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint, mSelectTextPaint, mOtherMonthTextPaint}) {
            p.setTextSize(textSize);
        }
        mSchemePaint.setColor(0xFF4A90E2);
        mSelectedPaint.setColor(0xFF4A90E2);
    }

    private static Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    protected void onPreviewHook() {
    }

    /** Draws the selected day's background; true asks for the scheme mark on top. */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
        return true;
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 0.85f, mItemHeight / 16f, mSchemePaint);
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? mSelectTextPaint
                : calendar.isCurrentDay() ? mCurDayTextPaint
                : mParent != null && !mParent.isShownMonth(calendar) ? mOtherMonthTextPaint
                : hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row height is fixed at 48dp, while the library takes it from the calendar_height
        // attribute.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
        Calendar selected = mParent == null ? null : mParent.mSelected;
        for (int i = 0; i < 7; i++) {
            Calendar day = mItems[i];
            if (day == null) {
                continue;
            }
            int x = i * mItemWidth;
            boolean isSelected = day.equals(selected);
            if (isSelected) {
                if (onDrawSelected(canvas, day, x, day.hasScheme()) && day.hasScheme()) {
                    onDrawScheme(canvas, day, x);
                }
            } else if (day.hasScheme()) {
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, day.hasScheme(), isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() >= 7) {
            int i = (int) (event.getX() / (getWidth() / 7));
            if (i >= 0 && i < 7 && mItems[i] != null && mParent != null) {
                performClick();
                mParent.onDayClicked(mItems[i]);
            }
        }
        return true;
    }
}
