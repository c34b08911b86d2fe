/*
 * Runnable posted by AlarmBitmapTarget that puts the cropped or original bitmap into the alarm
 * image view of the target's owner.
 */
package com.ixvevan.client.ui.timeline;

import android.graphics.Bitmap;

 class SetAlarmBitmapTask implements Runnable {
        SetAlarmBitmapTask(AlarmBitmapTarget target,Bitmap bitmap) {
            super();
            this.target = target;
            this.bitmap = bitmap;
        }

        private final AlarmBitmapTarget target;
        private final Bitmap bitmap;

        @Override
        public void run() {
            target.owner.alarm_image_iv.setImageBitmap(bitmap);
        }
    }
