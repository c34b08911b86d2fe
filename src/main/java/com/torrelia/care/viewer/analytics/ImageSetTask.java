/*
 * Runnable that ImageLoader posts to the main-thread handler; when run, it sets one bitmap on one
 * ImageView.
 */
package com.torrelia.care.viewer.analytics;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageSetTask implements Runnable {
    final ImageLoader imageLoader;
    final ImageView imageView;
    final Bitmap bitmap;

    ImageSetTask(ImageLoader imageLoader, ImageView imageView, Bitmap bitmap) {
        this.imageLoader = imageLoader;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.imageView.setImageBitmap(this.bitmap);
    }
}
