package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

/**
 * 创建组回调
 */
public interface CreateNewGroupCallback {
    /**
     * 创建组返回
     * @param requestId
     * @param groupId
     * @param groupName
     * @param error
     */
    void onCreateNewGroup(int requestId, String groupId, String groupName, HmError error);
}
