/*
 * Stand-in for SmartRefreshLayout's footer.ClassicsFooter: the pull-up footer, a line of state text
 * taken from the static REFRESH_FOOTER_* strings (the app sets them).
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_PULLING = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_NOTHING = "No more data";

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText(REFRESH_FOOTER_PULLING);
    }

    /** Called by SmartRefreshLayout: 0 pulling, 1 past the release point, 2 loading, 3 finished. */
    public void onStateChanged(int state) {
        // This stub never shows REFRESH_FOOTER_FAILED or REFRESH_FOOTER_NOTHING, which the
        // library's footer shows for a failed load or no more data.
        setText(new String[] {REFRESH_FOOTER_PULLING, REFRESH_FOOTER_RELEASE, REFRESH_FOOTER_LOADING, REFRESH_FOOTER_FINISH}[state]);
    }
}
