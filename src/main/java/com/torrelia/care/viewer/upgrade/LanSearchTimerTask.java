package com.torrelia.care.viewer.upgrade;

import java.util.TimerTask;

/**
 * Restarts the LAN search on every run so the device is found again after it reboots.
 */
class LanSearchTimerTask extends TimerTask {
    final UpgradeFirmwareActivity activity;

    LanSearchTimerTask(UpgradeFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hmViewerUser.stopLanSearch();
        activity.hmViewerUser.startLanSearch();
    }
}
