/*
 * One-shot pre-draw hook: just before the image view draws, it captures the view's drawing cache
 * as a bitmap and passes it, with the view, to the activity's blur routine, which it reaches
 * through the owning callback.
 */
package com.torrelia.care.viewer.main;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class BlurOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DataPlanCallback owner;
    final ImageView view;

    BlurOnPreDrawListener(DataPlanCallback dataPlanCallback, ImageView imageView) {
        this.owner = dataPlanCallback;
        this.view = imageView;
    }

    public boolean onPreDraw() {
        // Unregistered first so the capture and blur run once, not before every later frame.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.view.buildDrawingCache();
        Bitmap bmp = this.view.getDrawingCache();
        this.owner.activity.blur(bmp, this.view);
        return true;
    }
}
