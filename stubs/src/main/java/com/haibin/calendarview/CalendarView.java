/*
 * Stand-in for com.haibin.calendarview.CalendarView (calendarview 3.x, not served by Maven Central): a
 * month view. A WeekBar of weekday labels sits above up to six WeekView rows of days (week starting
 * Sunday). Days in the scheme map are marked; a tap selects a day and reports it (outside the range
 * it reports onCalendarOutOfRange instead); a horizontal swipe or scrollToPre/scrollToNext moves a
 * month within the range and reports onMonthChange. Without setOnlyCurrentMode the rows also show the
 * neighbouring months' days; without setSelectSingleMode a month change selects a day of the new
 * month. From a layout, the attributes week_bar_view and week_view (any namespace; the project must
 * declare them) name WeekBar and WeekView subclasses with a (Context) constructor to use instead.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * The week always starts on Sunday here, while the library lets the layout or
     * setWeekStarWithMon/setWeekStarWithSat change it.
     */
    private static final int WEEK_START = 1;
    private final WeekBar mWeekBar;
    private final WeekView[] mRows = new WeekView[6];
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private final int mTouchSlop;
    private int mYear;
    private int mMonth;
    Calendar mSelected;
    private int mMinKey = 19000101;
    private int mMaxKey = 21001231;
    private boolean mOnlyCurrent;
    private boolean mSingle;
    private float mDownX;
    private float mDownY;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String barClass = null;
        String rowClass = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("week_bar_view".equals(attrs.getAttributeName(i))) {
                barClass = attrs.getAttributeValue(i);
            } else if ("week_view".equals(attrs.getAttributeName(i))) {
                rowClass = attrs.getAttributeValue(i);
            }
        }
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        addView(box, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWeekBar = barClass == null ? new WeekBar(context) : (WeekBar) create(barClass, context);
        for (int i = 0; barClass == null && i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            mWeekBar.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        box.addView(mWeekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mWeekBar.onWeekStartChange(WEEK_START);
        for (int i = 0; i < mRows.length; i++) {
            // The month's rows are built from the week_view class here, while the library draws a
            // month with its month_view class and uses week_view only for the one-week view.
            mRows[i] = rowClass == null ? new WeekView(context) : (WeekView) create(rowClass, context);
            mRows[i].mParent = this;
            box.addView(mRows[i], LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        mYear = getCurYear();
        mMonth = getCurMonth();
        fill();
    }

    private static View create(String className, Context context) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    /** Shows only the days of the month itself. */
    public void setOnlyCurrentMode() {
        mOnlyCurrent = true;
        fill();
    }

    /** A day is selected only by a tap or scrollToCalendar, not by a month change. */
    public void setSelectSingleMode() {
        mSingle = true;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMinKey = minYear * 10000 + minMonth * 100 + minDay;
        mMaxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        fill();
    }

    /**
     * Only the map's keys count here; the Calendar values, which in the library carry the scheme
     * text and color to draw, are ignored.
     */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        fill();
    }

    public void clearSchemeDate() {
        setSchemeDate(null);
    }

    /** Shows the day's month and selects the day (reported with isClick false). */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = new Calendar(year, month, day);
        if (inRange(c)) {
            select(c, false);
        }
    }

    /**
     * smoothScroll is ignored by both scroll methods: the month changes at once, with none of the
     * library's paging animation.
     */
    public void scrollToPre(boolean smoothScroll) {
        moveMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        moveMonth(1);
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    boolean isShownMonth(Calendar c) {
        return c.getYear() == mYear && c.getMonth() == mMonth;
    }

    void onDayClicked(Calendar c) {
        if (!inRange(c)) {
            if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        select(c, true);
    }

    private boolean inRange(Calendar c) {
        return c.key() >= mMinKey && c.key() <= mMaxKey;
    }

    private void select(Calendar c, boolean isClick) {
        c.scheme = mSchemes.containsKey(c.toString());
        mSelected = c;
        showMonth(c.getYear(), c.getMonth());
        mWeekBar.onDateSelected(c, WEEK_START, isClick);
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(c, isClick);
        }
    }

    private void moveMonth(int delta) {
        int m = mYear * 12 + (mMonth - 1) + delta;
        int year = m / 12;
        int month = m % 12 + 1;
        int first = year * 10000 + month * 100 + 1;
        if (first + 30 < mMinKey || first > mMaxKey) {
            return;
        }
        if (mSingle) {
            showMonth(year, month);
            return;
        }
        Calendar c = new Calendar(year, month, year == getCurYear() && month == getCurMonth() ? getCurDay() : 1);
        int key = Math.min(Math.max(c.key(), mMinKey), mMaxKey);
        select(new Calendar(key / 10000, key / 100 % 100, key % 100), false);
    }

    private void showMonth(int year, int month) {
        if (year == mYear && month == mMonth) {
            fill();
            return;
        }
        mYear = year;
        mMonth = month;
        fill();
        if (mMonthListener != null) {
            mMonthListener.onMonthChange(year, month);
        }
    }

    /** Lays the shown month's days into the rows, marking scheme days. */
    private void fill() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(mYear, mMonth - 1, 1);
        cal.add(java.util.Calendar.DAY_OF_MONTH, -((cal.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7));
        for (WeekView row : mRows) {
            boolean any = false;
            for (int i = 0; i < 7; i++) {
                Calendar c = new Calendar(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1,
                        cal.get(java.util.Calendar.DAY_OF_MONTH));
                c.scheme = mSchemes.containsKey(c.toString());
                boolean inMonth = isShownMonth(c);
                row.mItems[i] = inMonth || !mOnlyCurrent ? c : null;
                any |= inMonth;
                cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
            row.setVisibility(any ? VISIBLE : GONE);
            row.invalidate();
        }
        if (mSelected != null) {
            mSelected.scheme = mSchemes.containsKey(mSelected.toString());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - mDownX);
            return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop) {
                moveMonth(dx > 0 ? -1 : 1);
            }
        }
        return true;
    }
}
