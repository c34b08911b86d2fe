/*
 * Shows toasts through one shared static Toast, so a new message replaces the current one instead
 * of stacking. Text and resource messages are deduplicated separately: the same text or id is
 * shown again only after its display interval has passed. The variants that take a Context record
 * the caller's class name so cancelForContext can hide only that caller's toast. The context-free
 * variants use the application context instead.
 */
package com.torrelia.care.viewer.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.util.DensityUtils;

public class ToastHelper {
    private static final int LENGTH_LONG_MS = 3500;
    private static final int LENGTH_SHORT_MS = 2000;

    private static String lastText = "";
    private static int lastResId;
    private static long lastShownTime;
    /**
     * lastLong is true when the last duration was LENGTH_SHORT. isRecentlyShown then uses the 2000
     * ms interval instead of 3500.
     */
    private static boolean lastLong = true;

    private static Toast toast;
    private static String lastContextName  = "";

    public static void showShortResource(Context context, int id) {
        showToastResource(context, id, Toast.LENGTH_SHORT);
    }

    public static void showShortText(Context context, String text) {
        showToastText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongText(Context context, String text) {
        showToastText(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Creates a separate one-off toast, centered and offset 70 px down, so it bypasses both the
     * shared toast and the duplicate check.
     */
    public static void showCenteredResource(int id) {
        Toast centeredToast = Toast.makeText(CareViewerApplication.getInstance(), id, Toast.LENGTH_SHORT);
        centeredToast.setGravity(Gravity.CENTER, 0, 70);
        centeredToast.show();
    }
    private static void showToastResource(Context context, int id, int duration) {
        if (context == null || id == 0) return;
        lastContextName = context.getClass().getName();
        lastLong = duration == Toast.LENGTH_SHORT;
        if (toast != null) {
            toast.setText(id);
            // The duration is updated only when the message changes; a repeated id keeps whatever
            // duration the toast already had.
            if (lastResId != id) {
                toast.setDuration(duration);
                toast.show();
            } else {
                // Example: with a short duration, the same id at 0 ms and again at 1500 ms gives
                // 1500 < 2000, so the second call is skipped.
                if (!isRecentlyShown())
                    toast.show();
            }
        } else {
            toast = Toast.makeText(context, id, duration);
            toast.show();
        }
        lastResId = id;
        // The time is refreshed even when the show was skipped, so calls repeated faster than the
        // interval keep the message suppressed.
        lastShownTime = System.currentTimeMillis();
    }

    private static void showToastText(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) return;
        lastContextName = context.getClass().getName();
        lastLong = duration == Toast.LENGTH_SHORT;
        if (toast != null) {
            toast.setText(text);
            if (!lastText.equals(text)) {
                toast.setDuration(duration);
                toast.show();
            } else {
                if (!isRecentlyShown())
                    toast.show();
            }
        } else {
            toast = Toast.makeText(context, text, duration);
            toast.show();
        }
        lastText = text;
        lastShownTime = System.currentTimeMillis();
    }

    private static boolean isRecentlyShown() {
        int interval = lastLong ? LENGTH_SHORT_MS : LENGTH_LONG_MS;
        return (System.currentTimeMillis() - lastShownTime) < interval;
    }

    public static void cancelForContext(Context context) {
        try {
            // Only the Context-taking show methods update lastContextName, so a toast from the
            // context-free variants is matched against the last recorded name. A null context
            // throws inside the try, and the toast is then cancelled unconditionally.
            if (lastContextName.equals(context.getClass().getName())) {
                if (toast != null) {
                    toast.cancel();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            if (toast != null) {
                toast.cancel();
            }
        }
    }
    public static void showShortText(String textContent) {
        showToastText(textContent, Toast.LENGTH_SHORT);
    }

    public static void showResource(int id) {
        showToastResource(id, Toast.LENGTH_SHORT);
    }

    private static void showToastText(String text, int duration) {
        if (CareViewerApplication.getInstance().getContext() == null || TextUtils.isEmpty(text)) return;

        lastLong = duration == Toast.LENGTH_SHORT;
        if (toast != null) {
            toast.setText(text);
            if (!lastText.equals(text)) {
                toast.setDuration(duration);
                toast.show();
            } else {
                if (!isRecentlyShown())
                    toast.show();
            }
        } else {
            toast = Toast.makeText(CareViewerApplication.getInstance().getContext(), text, duration);
            // Gravity is set only when this variant creates the shared toast; if another path
            // created it first, that placement stays. Text toasts created here sit at the bottom,
            // 12 dp up.
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dpToPx(CareViewerApplication.getInstance().getContext(), 12.0F));
            toast.show();
        }
        lastText = text;
        lastShownTime = System.currentTimeMillis();
    }

    private static void showToastResource(int id, int duration) {
        if (CareViewerApplication.getInstance().getContext() == null || id == 0) return;

        lastLong = duration == Toast.LENGTH_SHORT;
        if (toast != null) {
            toast.setText(id);
            if (lastResId != id) {
                toast.setDuration(duration);
                toast.show();
            } else {
                if (!isRecentlyShown())
                    toast.show();
            }
        } else {
            toast = Toast.makeText(CareViewerApplication.getInstance().getContext(), id, duration);
            // Resource toasts created here go to the top, offset by 12 dp.
            toast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(CareViewerApplication.getInstance().getContext(), 12.0F));
            toast.show();
        }
        lastResId = id;
        lastShownTime = System.currentTimeMillis();
    }
}
