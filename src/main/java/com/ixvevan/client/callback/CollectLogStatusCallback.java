/*
 * Progress updates for a log collection task, identified by an int task id.
 */
package com.ixvevan.client.callback;

public interface CollectLogStatusCallback {
    /**
     * 采集日志文件状态更新信息
     * @param taskId
     * @param progress 文件状态值
     */
    void onCollectFileStatusUpdate(int taskId, int progress);
}
