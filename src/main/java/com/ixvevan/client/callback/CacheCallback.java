/*
 * Two request replies about the disk cache: its size as an int, and the outcome of clearing it as
 * an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface CacheCallback {

    /**
     * 回调app缓存大小
     * @param requestId
     * @param cacheSize
     */
    void onGetDiskCacheSize(int requestId, int cacheSize);

    /**
     * 回调清除缓存操作结果
     * @param requestId
     * @param error
     */
    void onClearDiskCache(int requestId, HmError error);
}
