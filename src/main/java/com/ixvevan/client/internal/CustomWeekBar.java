/*
 * Week header for the calendar view. It inflates a custom layout whose children are treated as
 * TextViews, one per weekday. It relabels them when the week start changes and marks the selected
 * day's cell as selected.
 */
package com.ixvevan.client.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.ixvevan.client.R;

/**
 * 自定义周栏
 */
public class CustomWeekBar extends WeekBar {

    /**
     * Child index last marked selected; it starts at 0, so the first clear targets the first cell.
     */
    private int mPreSelectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
    }

    /**
     *
     * @param i 周视图中文字的顺序
     * @param weekStart 一周开始的天
     * @return 周文字
     */
    private String getWeekString(int i, int weekStart){
        String[] strings = getContext().getResources().getStringArray(R.array.cus_week_string_array);
        if (weekStart == 1){
            return strings[i];
        }
        if (weekStart == 2){
            // Shifts the labels forward one. With weekStart 2, i=0 gives strings[1] and i=6 wraps
            // to strings[0].
            return i == 6 ? strings[0]:strings[i + 1];
        }
        // Any weekStart other than 1 or 2 shifts back one, so i=0 wraps to strings[6] and i=1
        // gives strings[0].
        return i == 0 ? strings[6]:strings[i - 1];
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // The previous cell is cleared first, so only one cell stays selected, even when the index
        // does not change.
        getChildAt(mPreSelectedIndex).setSelected(false);
        int currentSelectedIndex = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(currentSelectedIndex).setSelected(true);
        mPreSelectedIndex = currentSelectedIndex;

    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0;i<getChildCount();i++){
            TextView view = (TextView) getChildAt(i);
            view.setText(getWeekString(i,weekStart));
        }
    }
}
