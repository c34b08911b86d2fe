/*
 * Runnable that shows the owner's alarm image view and asks GlideImageManager to load the cloud
 * event image at imageUrl for the owner's device into it.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

import com.ixvevan.client.glide.GlideImageManager;

class LoadAlarmImageTask implements Runnable {

        LoadAlarmImageTask(HMTimeLineViewBase owner, String imageUrl) {
            super();
            this.owner = owner;
            this.imageUrl = imageUrl;
        }

        final HMTimeLineViewBase owner;
        private final String imageUrl;

        @Override
        public void run() {
            // Only a GONE view is switched to VISIBLE; an INVISIBLE view is left as it is.
            if(owner.alarm_image_iv.getVisibility() ==View.GONE) {
                owner.alarm_image_iv.setVisibility(View.VISIBLE);
            }
            GlideImageManager.getInstance().requestCloudEventImage(owner.context, owner.deviceId,imageUrl, owner.alarm_image_iv, -1);
        }
    }
