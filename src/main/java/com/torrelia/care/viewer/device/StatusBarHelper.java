/*
 * Sets up a translucent or colored status bar for one Activity. The setters record a color, a
 * drawable, drawer mode with the drawer content view id, a dark-font flag and a nav-bar-tinted
 * flag, and return the helper for chaining. Nothing changes on screen until apply(). apply() first
 * sets window and system UI flags, then adds a status-bar-sized view, pads the content, or rewires
 * the drawer. Static helpers measure the status bar and the action bar and make both system bars
 * transparent.
 */
package com.torrelia.care.viewer.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixvevan.client.internal.HmLog;

public class StatusBarHelper {
    private Activity activity;
    /**
     * -1 means no color is set. Opaque white is also -1 as an ARGB int, so white set here is
     * treated as unset.
     */
    private int statusBarColor = -1;
    private Drawable statusBarDrawable;
    private boolean drawerMode;
    private boolean navBarTinted;
    private int drawerContentId;
    private boolean darkFont;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper create(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper setStatusBarColor2(int color) {
        statusBarColor = color;
        return this;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Window flags go first because the later steps assume content is laid out under the status
     * bar and fill that strip themselves. Each call creates and adds new status-bar views.
     */
    public void apply() {
        applyWindowFlags(activity);

        if (statusBarColor != -1) {
            drawStatusBarColor(activity, statusBarColor);
        }
        if (statusBarDrawable != null) {
            drawStatusBarDrawable(activity, statusBarDrawable);
        }
        if (isDrawerMode()) {
            fitDrawerLayout(activity);
        }
        // With a tinted nav bar, the content's top padding is the status bar height plus the
        // action bar height, e.g. 72 + 168 = 240 px.
        if (isNavBarTinted() && Build.VERSION.SDK_INT >= 19) {
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            content.setPadding(0, getStatusBarHeight(activity) + getActionBarHeight((Context)activity), 0, 0);
        }
    }

    public boolean isNavBarTinted() {
        return navBarTinted;
    }

    public boolean isDrawerMode() {
        return drawerMode;
    }

    private void applyWindowFlags(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();

                // With darkFont, Lollipop and later also hide the navigation bar in sticky
                // immersive mode. Otherwise content is only laid out behind the status bar, with
                // stable insets.
                int flag = darkFont ? (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) :
                        (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // Translucent status is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added
                // because setStatusBarColor takes effect only in that state.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                decorView.setSystemUiVisibility(flag);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams  attributes = window.getAttributes();
                // KitKat has no status bar color API, so the bar is made translucent and the color
                // is later drawn by an added view.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);

                if (darkFont) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        } else {
            // Below KitKat, only darkFont changes anything: low-profile mode with the navigation
            // bar hidden.
            if (darkFont) activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public StatusBarHelper setStatusBarDrawable(Drawable drawable) {
        statusBarDrawable = drawable;
        return this;
    }

    public StatusBarHelper setNavBarTinted(boolean tintedNavBar) {
        navBarTinted = tintedNavBar;
        return this;
    }

    public Drawable getStatusBarDrawable() {
        return statusBarDrawable;
    }


    public static int getStatusBarHeightRes(Context context) {
        Resources resources = context.getResources();
        // A missing dimension gives id 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException. getStatusBarHeight returns 0 in that case instead.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen","android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * drawerContentId must name a direct child of the DrawerLayout that is the content view's
     * first child, because the draw methods move that view.
     */
    public StatusBarHelper setDrawerMode(boolean on, int drawerContentId) {
        drawerMode = on;
        this.drawerContentId = drawerContentId;
        return this;
    }

    public StatusBarHelper removeActionBarElevation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This casts to AppCompatActivity, so any other Activity type throws
            // ClassCastException here.
            ActionBar actionBar = ((AppCompatActivity)activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0);
            }
        }
        return this;
    }

    public static void makeTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams  attributes = window.getAttributes();
                // Translucent navigation plus the layout-hide-navigation flag let content extend
                // behind both bars, and both bar colors are then set to transparent.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(attributes);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams  attributes = window.getAttributes();
                // KitKat offers only the translucent flags, so both bars are made translucent
                // rather than colored.
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(attributes);
            }
        }
    }


    public StatusBarHelper setDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }


    public static int getStatusBarHeight(Activity activity){
        int result = 0;
        //获取status_bar_height资源的ID
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, so result stays 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
           result = activity.getResources().getDimensionPixelSize(resourceId);

        }
        HmLog.e("getStatusBarHeight", result+"");
        return result;
    }

    public static int getActionBarHeight(Context context) {
        // Calculate ActionBar height
        int actionBarHeight = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            // Resolves the theme's actionBarSize and converts it to pixels for the current
            // display, e.g. 56dp at density 3 gives 168 px.
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    private void fitDrawerLayout(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View girdLayout = content.getChildAt(0);
        // fitsSystemWindows makes the root view pad itself by the system insets. For a
        // DrawerLayout, clipToPadding false lets its children draw into that padded strip.
        if (girdLayout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            girdLayout.setFitsSystemWindows(true);
            if (girdLayout instanceof DrawerLayout) {
                ((DrawerLayout)(girdLayout)).setClipToPadding(false);
            }
        }
    }

    private void drawStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //抽屉模式下，把状态栏颜色视图放到抽屉内容上方
            if (isDrawerMode()) {
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                // Drawer mode requires the content view's first child to be a DrawerLayout; any
                // other view throws ClassCastException.
                ViewGroup decorGridLayout = (DrawerLayout) content.getChildAt(0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                View statusBarView = new View(activity);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                statusBarView.setBackgroundColor(color);
                linearLayout.addView(statusBarView, layoutParams);
                DrawerLayout drawerLayout = (DrawerLayout)decorGridLayout;
                View drawerContent = activity.findViewById(drawerContentId);
                // The content view is detached from the DrawerLayout and placed below the colored
                // strip in a vertical LinearLayout, keeping its own layout params. The wrapper
                // goes in at index 0, so it is drawn beneath the drawers. If no view has
                // drawerContentId, drawerContent is null and getLayoutParams throws.
                drawerLayout.removeView(drawerContent);
                linearLayout.addView(drawerContent, drawerContent.getLayoutParams());
                decorGridLayout.addView(linearLayout, 0);

            } else {
                ViewGroup content = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // Top padding equal to the status bar height keeps content out from under the bar,
                // since the earlier flags lay content out behind it.
                content.setPadding(0, getStatusBarHeight(this.activity), 0, 0);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(color);
                } else {
                    // The decor view is a FrameLayout, so a plain view of status bar height added
                    // to it sits at the top, under the translucent bar.
                    ViewGroup decorView = (ViewGroup) this.activity.getWindow().getDecorView();
                    View statusBarView = new View(activity);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getStatusBarHeight(activity));
                    statusBarView.setBackgroundColor(color);
                    decorView.addView(statusBarView, layoutParams);
                }
            }
        }
    }

    private void drawStatusBarDrawable(Activity activity, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            View statusBarView = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));

            // setBackground exists only from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                statusBarView.setBackground(drawable);
            } else {
                statusBarView.setBackgroundDrawable(drawable);
            }

            // The drawer is rewired the same way as in drawStatusBarColor, with the drawable strip
            // on top of the moved content.
            if (isDrawerMode()) {
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                ViewGroup decorGridLayout = (DrawerLayout) content.getChildAt(0);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                linearLayout.addView(statusBarView, layoutParams);

                DrawerLayout drawerLayout = (DrawerLayout)decorGridLayout;
                View drawerContent = activity.findViewById(drawerContentId);
                drawerLayout.removeView(drawerContent);
                linearLayout.addView(drawerContent, drawerContent.getLayoutParams());
                decorGridLayout.addView(linearLayout, 0);
            } else {
                // Outside drawer mode the drawable view is added on every version from KitKat on,
                // Lollipop included, whereas the color path uses setStatusBarColor on Lollipop.
                ViewGroup decorView = (ViewGroup)this.activity.getWindow().getDecorView();
                decorView.addView(statusBarView, layoutParams);

                ViewGroup content = (ViewGroup) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                content.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
            }
        }
    }
}
