/*
 * Enable/disable listener tied to a save listener and a stored id: on enable it runs the
 * activity's checkNameNick with that id and then closes the progress dialog; on disable it only
 * closes the dialog.
 */
package com.torrelia.care.viewer.setting;

import com.torrelia.framwork.callback.EnableDisableListener;

class NameCheckCallback implements EnableDisableListener {
    final EditDeviceNameSaveListener parent;
    final String deviceId;

    NameCheckCallback(EditDeviceNameSaveListener parent, String deviceId) {
        this.parent = parent;
        this.deviceId = deviceId;
    }

    @Override
    public void onEnable() {
        parent.activity.checkNameNick(deviceId);
        parent.activity.dismissDialog();
    }

    @Override
    public void onDisable() {
        parent.activity.dismissDialog();
    }
}
