/*
 * Passes one file path to the platform media scanner, using the application context and no MIME
 * type or completion callback; a null context or an empty path is ignored.
 */
package com.torrelia.framwork.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

/**
 * Makes a saved photo or recording show up in the gallery.
 */
public class MediaScanUtil {

    public static void scanFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
