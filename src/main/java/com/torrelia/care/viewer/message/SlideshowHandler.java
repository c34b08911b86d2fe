/*
 * Plays the detail activity's bitmaps as a loop. Each message 1000 dismisses the dialog, shows the
 * current image, moves the index on and schedules the next message half a second later.
 */
package com.torrelia.care.viewer.message;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SlideshowHandler extends Handler {
    final MessageDetailsActivity activity;

    SlideshowHandler(MessageDetailsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1000) {
            this.activity.dismissDialog();
            // With no images, nothing is scheduled, so the loop stops here.
            if (this.activity.imageList != null && this.activity.imageList.size() > 0) {
                // The index wraps to 0 once it passes the end, so three images show as 0, 1, 2, 0
                // and so on.
                if (this.activity.imageIndex >= this.activity.imageList.size()) {
                    this.activity.imageIndex = 0;
                }
                Bitmap bmp = this.activity.imageList.get(this.activity.imageIndex);
                this.activity.event_image_iv.setImageBitmap(bmp);
                this.activity.handler.sendEmptyMessageDelayed(1000, 500);
                this.activity.imageIndex++;
            }
        }
    }
}
