/*
 * Status listener whose error is a plain int rather than an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.SetDeviceNetStatus;

public interface SetWiFiStatusCallback {
    void onStatusUpdate(int error, SetDeviceNetStatus status);
}
