/*
 * Receives raw custom data bytes together with a device id.
 */
package com.ixvevan.client.callback;

public interface CustomDataRecvCallback {
    void onReceiveCustomData(String deviceId, byte[] data);
}
