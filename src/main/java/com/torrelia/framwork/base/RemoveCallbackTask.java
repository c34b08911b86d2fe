/*
 * Runnable that times out a device-awake callback stored under a string key.
 */
package com.torrelia.framwork.base;

class RemoveCallbackTask implements Runnable {
    final RequestManager outer;
    final String key;

    RemoveCallbackTask(RequestManager outer, String key) {
        this.outer = outer;
        this.key = key;
    }

    public void run() {
        RequestManager.DeviceAwakeCallback deviceAwakeCallback = this.outer.awakeCallbacks.get(this.key);
        if (deviceAwakeCallback == null) {
            return;
        }
        // The entry is removed before onTimeout runs, so a second run for the same key finds
        // nothing and does nothing.
        this.outer.awakeCallbacks.remove(this.key);
        deviceAwakeCallback.onTimeout();
    }
}
