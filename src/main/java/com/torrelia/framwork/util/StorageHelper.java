/*
 * Lazily created singleton that reports the external storage root when media is mounted and the
 * internal files directory of a given context.
 */
package com.torrelia.framwork.util;

import android.content.Context;
import android.os.Environment;

public class StorageHelper {


    private static StorageHelper mInstance;

    private StorageHelper() {

    }

    public static StorageHelper getInstance() {
        if (mInstance == null)
            mInstance = new StorageHelper();
        return mInstance;
    }

    /**
     * @return 获取外部存储路径
     */
    public String getExternalStoragePath() {
        // Returns an empty string, not null, when external storage is not mounted.
        String externalStoragePath = "";
        if (isSdCardMounted()) {
            externalStoragePath = Environment
                    .getExternalStorageDirectory().getPath();
        }
        return externalStoragePath;
    }

    /**
     * 是否SD卡挂载
     *
     * @return true为挂载成功反之亦然
     */
    public boolean isSdCardMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


    /**
     * internal files storage path
     */
    public String getInternalFilesPath(Context context) {
        return context.getFilesDir().toString();
    }

    public static int pendingCount;



}
