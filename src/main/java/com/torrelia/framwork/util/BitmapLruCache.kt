/*
 * An LRU cache of bitmaps keyed by string, where each entry is weighed by its pixel memory in
 * kilobytes.
 */
package com.torrelia.framwork.util

import android.graphics.Bitmap
import android.support.v4.util.LruCache

class BitmapLruCache constructor(
    private val baseSize: Int,
    maxSize: Int
) : LruCache<String, Bitmap>(maxSize) {

    override fun sizeOf(key: String, bitmap: Bitmap): Int {
        // Bytes per row times rows, divided by 1024, so maxSize is counted in KB; e.g. rowBytes
        // 4096 and height 256 give 1024.
        return (bitmap.rowBytes * bitmap.height) / 1024
    }


    override fun entryRemoved(
        evicted: Boolean,
        key: String,
        oldValue: Bitmap,
        newValue: Bitmap?
    ) {
        if (!oldValue.isRecycled) {
        }
    }


}
