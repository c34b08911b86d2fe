/*
 * Runnable that hands a captured bitmap to the shared ImageLoader's onImageReady, keyed by the
 * live view's device id. The id is read when the task runs, not when it is built, and the caller
 * decides which thread runs it.
 */
package com.torrelia.care.viewer.main;

import android.graphics.Bitmap;

import com.torrelia.care.viewer.analytics.ImageLoader;

class SnapshotSaveTask implements Runnable {

    final LiveVideoActivity activity;
    final Bitmap bitmap;

    SnapshotSaveTask(LiveVideoActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().onImageReady(activity.mDeviceId, bitmap);
    }
}
