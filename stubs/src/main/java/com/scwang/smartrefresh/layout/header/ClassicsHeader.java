/*
 * Stand-in for SmartRefreshLayout's header.ClassicsHeader: the pull-down header, a line of state text
 * taken from the static REFRESH_HEADER_* strings (the app sets them) and, unless
 * setEnableLastTime(false), the time of the last finished refresh.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {
    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";

    private final TextView mTitle;
    private final TextView mLastTime;
    private boolean mEnableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mLastTime = new TextView(context);
        mLastTime.setVisibility(GONE);
        addView(mTitle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mLastTime, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTitle.setText(REFRESH_HEADER_PULLING);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        mLastTime.setVisibility(enable && mLastTime.length() > 0 ? VISIBLE : GONE);
        return this;
    }

    /** Called by SmartRefreshLayout: 0 pulling, 1 past the release point, 2 refreshing, 3 finished. */
    public void onStateChanged(int state) {
        String[] texts = {REFRESH_HEADER_PULLING, REFRESH_HEADER_RELEASE, REFRESH_HEADER_REFRESHING, REFRESH_HEADER_FINISH};
        mTitle.setText(texts[state]);
        if (state == 3) {
            // The time is kept only in this view, so a new header shows none until it finishes a
            // refresh itself; the library's header saves it in shared preferences and reads it
            // back.
            mLastTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
            setEnableLastTime(mEnableLastTime);
        }
    }
}
