/*
 * Lets an activity's layout extend under the status bar and then fills that strip with a colour or
 * drawable, either by tinting the system bar or by inserting a View of status-bar height. A helper
 * is made per activity with attach, given options such as setDarkIcons, and run with apply. apply
 * sets the window and system UI flags first, then runs the colour, drawable, drawer-fitting and
 * padding steps that its fields enable. The behaviour splits at API levels 19 and 21, and below 19
 * only the dark-icons flags take effect.
 */
package com.ixvevan.client.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixvevan.client.internal.HmLog;

@SuppressWarnings("deprecation")
public class StatusBarHelper {
    /**
     * Color.WHITE is 0xFFFFFFFF, which is -1 as an int, so with this default the -1 check in apply
     * is false and applyColor does not run.
     */
    private int statusBarColor = Color.WHITE;
    /**
     * A null drawable makes apply skip applyDrawable.
     */
    private Drawable statusBarDrawable;
    /**
     * When true, apply on API 19 and later pads the content by the status bar height plus the
     * action bar height.
     */
    private boolean statusBarPadding;
    /**
     * Drawer mode requires the first child of android.R.id.content to be a DrawerLayout, because
     * applyColor and applyDrawable cast it directly.
     */
    private boolean drawerMode;
    private boolean darkIcons;
    /**
     * Id of the drawer's main content view. It must be a direct child of the DrawerLayout:
     * otherwise removeView leaves it attached, and adding it to the wrapper throws because a View
     * can have only one parent.
     */
    private int contentViewId;
    private Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper attach(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * On API 21 and later, lays the content out under the status bar with LAYOUT_FULLSCREEN and
     * LAYOUT_STABLE and makes the bar transparent, so whatever is drawn beneath shows through. API
     * 19 and 20 use the translucent status flag instead. With darkIcons set, every level also
     * hides the navigation bar: sticky immersive mode from 19, and low-profile mode below 19.
     */
    @SuppressLint("NewApi")
    private void applyWindowFlags(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();

                int option;

                if (darkIcons) {
                    option = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                } else {
                    option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                }

                // setStatusBarColor has no effect while FLAG_TRANSLUCENT_STATUS is set or
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is clear, so both are adjusted before the
                // colour is set.
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // ORs the flag into the existing attributes and writes them back, so other window
                // flags are kept.
                attributes.flags |= bits;
                window.setAttributes(attributes);

                if (darkIcons) {
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        } else if (darkIcons) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Window flags must come first so the content lies under the status bar before the later steps
     * add padding or a filler View to cover that strip. If both a colour and a drawable are set,
     * both run, and the drawable's View is added after the colour step.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void apply() {
        applyWindowFlags(activity);
        if (statusBarColor != -1) {
            applyColor(activity, statusBarColor);
        }
        if (statusBarDrawable != null) {
            applyDrawable(activity, statusBarDrawable);
        }
        if (isDrawerMode()) {
            fitDrawerContent(activity);
        }
        // setPadding replaces the top padding set by applyColor or applyDrawable. With a 63 px
        // status bar and a 147 px action bar, the top inset becomes 210 px.
        if (hasStatusBarPadding() && Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            ViewGroup content = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            content.setPadding(0, getStatusBarHeight(activity) + getActionBarHeight(activity), 0, 0);
        }
    }

    public boolean isDrawerMode() {
        return drawerMode;
    }

    public boolean hasStatusBarPadding() {
        return statusBarPadding;
    }

    /**
     * fitsSystemWindows insets the first content child by the system bars. For a DrawerLayout,
     * clipToPadding is turned off so its children can still draw into that inset.
     */
    private void fitDrawerContent(Activity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = container.getChildAt(0);
        if (content != null) {
            if (Build.VERSION.SDK_INT >= 14) {
                content.setFitsSystemWindows(true);

                if (content instanceof DrawerLayout) {
                    ((DrawerLayout) content).setClipToPadding(false);
                }
            }
        }
    }

    /**
     * Returns 0 if the platform has no status_bar_height dimension, and logs the value at error
     * level.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        HmLog.e("getStatusBarHeight", "" + result);
        return result;
    }

    /**
     * Resolves the theme's actionBarSize and converts it to pixels; returns 0 below API 14.
     */
    public static int getActionBarHeight(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return result;
    }

    /**
     * Returns this for chaining, as in attach(activity).setDarkIcons(true).apply().
     */
    public StatusBarHelper setDarkIcons(boolean darkIcons) {
        this.darkIcons = darkIcons;
        return this;
    }

    /**
     * Does nothing below API 19. In drawer mode it builds a vertical LinearLayout with a coloured
     * View of status-bar height above the main content, moves the content into it and inserts the
     * wrapper at index 0, the position DrawerLayout treats as main content. Otherwise it pads the
     * content frame by the status bar height and either colours the bar directly (21 and later) or
     * adds a coloured View to the decor view (19 and 20).
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (isDrawerMode()) {
                ViewGroup body = (ViewGroup) activity.findViewById(android.R.id.content);
                View drawerLayout = body.getChildAt(0);
                LinearLayout wrapped = new LinearLayout(activity);
                wrapped.setOrientation(LinearLayout.VERTICAL);
                View statusBar = new View(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                statusBar.setBackgroundColor(color);
                wrapped.addView(statusBar, params);

                ViewGroup container = (DrawerLayout) drawerLayout;
                View content = activity.findViewById(contentViewId);
                // The content must leave the DrawerLayout before the wrapper can take it, since a
                // View can have only one parent.
                container.removeView(content);
                ViewGroup.LayoutParams params2 = content.getLayoutParams();
                // Passing the original params keeps the content's size settings; LinearLayout
                // converts them to its own params type when the view is added.
                wrapped.addView(content, params2);
                container.addView(wrapped, 0);
            } else {
                Window window = activity.getWindow();
                ViewGroup content = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                content.setPadding(0, getStatusBarHeight(activity), 0, 0);
                if (Build.VERSION.SDK_INT >= 21) {
                    window.setStatusBarColor(color);
                } else {
                    // Below 21 the bar colour cannot be set directly, so a View of status-bar
                    // height is added to the decor view, where default params place it at the top
                    // over the translucent bar.
                    ViewGroup root = (ViewGroup) window.getDecorView();
                    View statusBar = new View(activity);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                    statusBar.setBackgroundColor(color);
                    root.addView(statusBar, params);
                }
            }
        }
    }

    /**
     * Works like applyColor but with a drawable background. Unlike applyColor, its non-drawer path
     * adds the View to the decor view on every level from 19 up, including 21 and later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    private void applyDrawable(Activity activity, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 19) {
            View statusBar = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            if (Build.VERSION.SDK_INT >= 16) {
                statusBar.setBackground(drawable);
            } else {
                statusBar.setBackgroundDrawable(drawable);
            }

            if (isDrawerMode()) {
                ViewGroup body = (ViewGroup) activity.findViewById(android.R.id.content);
                View drawerLayout = body.getChildAt(0);
                LinearLayout wrapped = new LinearLayout(activity);
                wrapped.setOrientation(LinearLayout.VERTICAL);
                wrapped.addView(statusBar, params);

                ViewGroup container = (DrawerLayout) drawerLayout;
                View content = activity.findViewById(contentViewId);
                container.removeView(content);
                ViewGroup.LayoutParams params2 = content.getLayoutParams();
                wrapped.addView(content, params2);
                container.addView(wrapped, 0);
            } else {
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                root.addView(statusBar, params);
                ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                content.setPadding(0, getStatusBarHeight(activity), 0, 0);
            }
        }
    }
}
