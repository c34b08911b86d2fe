/*
 * Glide target for the alarm bitmap. It crops the bitmap first when HMUtil.isFishCamera reports
 * that the owner's device needs it. It then posts a SetAlarmBitmapTask on the owner's handler, so
 * the image view is set from that handler's thread rather than from the Glide callback.
 */
package com.ixvevan.client.ui.timeline;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixvevan.client.util.HMUtil;

 class AlarmBitmapTarget extends SimpleTarget<Bitmap> {

        final HMTimeLineViewBase owner;

        AlarmBitmapTarget(HMTimeLineViewBase owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
            Bitmap result = bitmap;
            if(HMUtil.isFishCamera(owner.deviceId)){
                result = HMUtil.cropFishBitmap(bitmap);
            }

            owner.handler.post(new SetAlarmBitmapTask(this,result));
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    }
