/*
 * Push-style listener that receives a device id plus notice details as a JSON string.
 */
package com.ixvevan.client.callback;

public interface AdvertisementCallback {
    void onNewAdvertisement(String deviceId, String noticeDetailsJson);
}
