/*
 * Listener for announcements with no device id or request id, carrying a URL, a description and a
 * force-update type.
 */
package com.ixvevan.client.callback;

public interface SystemAnnounceCallback {
    /**
     * 用来接收服务器状态：服务器通知
     * @param activityUrl
     * @param activityDesc
     * @param forceUpdateType
     */
    void onSystemAnnounceNotice(String activityUrl, String activityDesc, int forceUpdateType);
}
