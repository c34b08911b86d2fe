/*
 * Reply describing a time zone as text, an int offset and an int dstType, plus an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetTimeZoneCallback {
    /**
     * 获取时区回调
     * @param requestId
     * @param desc 描述
     * @param offset 时区偏移
     * @param dstType 时区类型
     * @param error 请求结果
     */
    void onGetTimeZone(int requestId, String desc, int offset, int dstType, HmError error);
}
