/*
 * Reply with a device name, a capture description and an int width.
 */
package com.ixvevan.client.callback;

public interface QRDeviceCallback {
    void onGetQrDevice(int requestId, String deviceName, String captureDesc, int width);
}
