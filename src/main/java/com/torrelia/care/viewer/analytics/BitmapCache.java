/*
 * Memory cache of bitmaps keyed by string, sized in kilobytes of pixel data, so the constructor's
 * maximum size is a kilobyte budget.
 */
package com.torrelia.care.viewer.analytics;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
    final ImageLoader imageLoader;

    BitmapCache(ImageLoader imageLoader, int maxSize) {
        super(maxSize);
        this.imageLoader = imageLoader;
    }

    // Size in kilobytes
    @Override
    protected int sizeOf(String str, Bitmap bitmap) {
        // Integer division rounds down, e.g. 100 rows of 4000 bytes gives 400000 / 1024 = 390, and
        // a bitmap under 1 KB counts as 0.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }

    @Override
    protected void entryRemoved(boolean z, String str, Bitmap bitmap, Bitmap bitmap2) {
        if (bitmap != null) {
            bitmap.isRecycled();
        }
    }
}
