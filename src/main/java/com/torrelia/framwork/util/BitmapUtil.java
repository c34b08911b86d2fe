/*
 * One static helper that passes a frame to HMUtil.cropFishBitmap.
 */
package com.torrelia.framwork.util;

import android.graphics.Bitmap;

import com.ixvevan.client.util.HMUtil;

/**
 * Frame fix-ups for panoramic (fisheye) lenses.
 */
public class BitmapUtil {

    /**
     * Crops a panoramic frame to its useful middle, as the SDK does for fisheye images.
     */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        // A null frame comes back as null without reaching the HMUtil call.
        if (bitmap == null) {
            return null;
        }
        return HMUtil.cropFishBitmap(bitmap);
    }
}
