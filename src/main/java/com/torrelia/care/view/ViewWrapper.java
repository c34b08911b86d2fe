/*
 * ObjectAnimator.ofInt(new ViewWrapper(v), "width", from, to) finds setWidth by the property name
 * and calls it with each animated value, which resizes the wrapped view.
 */
package com.torrelia.care.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a "width" property in pixels for property animators: setting it changes the
 * view's layout width.
 */
public class ViewWrapper {
    private final View target;

    public ViewWrapper(View target) {
        this.target = target;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Without layout params the view has not been added to a parent, so the call does nothing.
        if (params == null) {
            return;
        }
        params.width = width;
        // Changing the params field alone does not trigger a new layout; requestLayout applies the
        // width.
        target.requestLayout();
    }
}
