/*
 * A view whose width is animated by ObjectAnimator through a ViewWrapper, each animation starting
 * from the last requested length.
 */
package com.torrelia.care.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyProgressView extends View{
    ViewWrapper wrapper;
    int old_len;
    public MyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapper=new ViewWrapper(this);
    }

    public MyProgressView(Context context) {
        super(context);
    }

    public void performeAnim(int len){
        // Animates the wrapper's "width" from old_len to len over 500 ms; old_len moves to len
        // right after start, so calls of 40 then 80 run 0→40 and 40→80.
        ObjectAnimator objectAnimator= ObjectAnimator.ofInt(wrapper, "width", new int[]{old_len, len});
        objectAnimator.setDuration(500).start();
        old_len=len;
        postInvalidate();
    }

    /**
     * Same as above with a caller-chosen duration in milliseconds.
     */
    public void performeAnim(int len,long time){
        ObjectAnimator objectAnimator= ObjectAnimator.ofInt(wrapper, "width", new int[]{old_len, len});
        objectAnimator.setDuration(time).start();
        old_len=len;
        postInvalidate();
    }
}
