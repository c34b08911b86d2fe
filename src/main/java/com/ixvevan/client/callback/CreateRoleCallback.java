/*
 * Reply to a create-role request: a request id, a device id and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface CreateRoleCallback {
    void onCreateRole(int reqeustId, String deviceId, HmError error);
}
