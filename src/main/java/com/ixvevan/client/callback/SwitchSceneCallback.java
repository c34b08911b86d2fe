/*
 * Reply to a scene switch that returns DacStatus entries as an ArrayList, with the request id and
 * an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.constant.HmError;

import java.util.ArrayList;

public interface SwitchSceneCallback {
    /**
     * 场景切换回调
     * @param requestId
     * @param dacList   更新后的dac list
     * @param error     请求结果
     */
    void onSwitchSceneStatus(int requestId, ArrayList<DacStatus> dacList, HmError error);
}
