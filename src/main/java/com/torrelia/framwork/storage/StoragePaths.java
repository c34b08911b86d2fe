/*
 * Both methods create the folder first and return its absolute path, so the SDK gets a directory
 * that exists. The result of mkdirs is false when the folder already exists and is ignored, so
 * repeat calls just return the same path.
 */
package com.torrelia.framwork.storage;

import android.content.Context;

import com.torrelia.framwork.common.SystemUtils;

import java.io.File;

/**
 * The folders the camera SDK is started with: its cache in the app's private files, and a
 * named folder (its logs) on external storage, or in private files when none is mounted.
 */
public class StoragePaths {

    public static String getRootDir(Context context) {
        File dir = context.getFilesDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDir(Context context, String folder) {
        // SystemUtils picks the location. A null answer would make new File throw
        // NullPointerException here.
        String path = SystemUtils.getStoragePath(context, folder);
        new File(path).mkdirs();
        return path;
    }
}
