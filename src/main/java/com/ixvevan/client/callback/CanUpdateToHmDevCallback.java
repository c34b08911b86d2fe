/*
 * Single-method callback that carries only a device id.
 */
package com.ixvevan.client.callback;

/**
 * 是否可以升级回调
 */
public interface CanUpdateToHmDevCallback {
    
    void onGetCanUpdateToHmDevice(String deviceId);
}
