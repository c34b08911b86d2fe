/*
 * Reply with DacStatus entries as a List; DacStatusCallback delivers the same type as an
 * ArrayList.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.constant.HmError;

import java.util.List;

public interface LedStatusCallback {
    /**
     * 获取灯光状态回调
     * @param requestId
     * @param dacList   所有灯光状态列表
     * @param error     请求结果
     */
    void onGetLedStatus(int requestId, List<DacStatus> dacList, HmError error);
}
