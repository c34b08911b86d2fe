/*
 * Notification with no arguments; the new group state is not passed in.
 */
package com.ixvevan.client.callback;

public interface GroupStateChangeCallback {
    /**
     * 接收组信息的变化
     */
    void onGroupStateChange();
}
