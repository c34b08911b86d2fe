/*
 * Progress listener for a media download, keyed by request id; it has no error parameter.
 */
package com.ixvevan.client.callback;

public interface DownloadMediaCallback {
    /**
     * 通知下载进度，每秒回调一次
     * @param requestId
     * @param result    转换百分比后的下载进度
     * @param totalTime 文件总时长
     */
    void onVideoDownloadProgress(int requestId, int result, int totalTime);
}
