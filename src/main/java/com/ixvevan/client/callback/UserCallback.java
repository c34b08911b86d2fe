/*
 * Reply that resolves an account to a user id string, with the request id and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface UserCallback {
    /**
     * 获取用户Id请求结果回调
     * @param requestId
     * @param userId    返回的userId
     * @param error     请求结果
     */
    void onGetUserIdByAccount(int requestId, String userId, HmError error);
}
