/*
 * Two config listeners: onUserCfgUpdate names a device, while onOwnerCfgUpdate takes no device id.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.UserCfgItem;

public interface UserCfgUpdateCallback {
    void onUserCfgUpdate(String deviceId, UserCfgItem userCfgItem);
    void onOwnerCfgUpdate(UserCfgItem userCfgItem);
}
