/*
 * Stream state listener keyed by a String task id; the state arrives as a VODOption and the time
 * as a long.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VODOption;

public interface MediaStreamStateCallback {

    /**
     * 用来接收服务器状态：流状态
     * @param taskId
     * @param currentTime 当前时间 时间戳
     * @param runState    播放中 暂停 0：播放中 1：暂停
     * @param error       错误码 0：正常状态
     */
    void onMediaStreamState(String taskId, long currentTime, VODOption runState, HmError error);
}
