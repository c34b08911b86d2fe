/*
 * Static conversion from dp to pixels. dp2px and dip2px call dpToPx and give identical results.
 */
package com.torrelia.framwork.common;

import android.content.Context;

/**
 * Converts dp to pixels with the display density, rounded to the nearest pixel.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28. At density 1.33 it is 13.3, plus 0.5 gives
        // 13.8, which becomes 13.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
