/*
 * Tells a single tap from a double tap by counting ACTION_DOWN events and deciding once 400 ms
 * have passed after the first press.
 */
package com.torrelia.care.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class MyOnTouchListener implements View.OnTouchListener{
    private final int TIME_OUT = 400;
    private Handler handler;
    private MyClickCallBack myClickCallBack;
    private int clickCount  =0;
    public MyOnTouchListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //count记录按压次数，不用担心连续点击，handler会清零。
            clickCount++;
            // Each press posts its own check, but the first to run decides, removes the rest and
            // resets the count; presses 150 ms apart give count 2 and one doubleClick, while three
            // or more call neither.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(clickCount == 1) {
                        myClickCallBack.oneClick();
                    }else if(clickCount == 2) {
                        myClickCallBack.doubleClick();
                    }
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            },TIME_OUT);
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
    public interface MyClickCallBack{
        void oneClick();
        void doubleClick();
    }
}
