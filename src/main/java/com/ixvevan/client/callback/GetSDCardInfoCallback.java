/*
 * Reply with SD card sizes in bytes; because they are int values, each is at most
 * Integer.MAX_VALUE bytes.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetSDCardInfoCallback {
    /**
     * 获取SD卡信息回调
     * @param requestId
     * @param total 总空间，单位字节
     * @param free  剩余空间，单位字节
     * @param error 请求结果
     */
    void onGetSDCardInfo(int requestId, int total, int free, HmError error);
}
