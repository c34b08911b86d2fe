package com.torrelia.care.viewer.upgrade;

/**
 * Restarts the LAN search on every run so the device is found again after it reboots, and runs
 * again 5 seconds later.
 */
class LanSearchTimerTask implements Runnable {
    final UpgradeFirmwareActivity activity;

    LanSearchTimerTask(UpgradeFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hmViewerUser.stopLanSearch();
        activity.hmViewerUser.startLanSearch();
        activity.handler.postDelayed(this, 5 * 1000);
    }
}
