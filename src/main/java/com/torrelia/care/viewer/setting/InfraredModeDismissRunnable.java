/*
 * Runnable that closes the InfraredLightModeSetting progress dialog, then calls its backPressed
 * method.
 */
package com.torrelia.care.viewer.setting;

class InfraredModeDismissRunnable implements Runnable {

    private final InfraredLightModeSetting activity;

    InfraredModeDismissRunnable(InfraredLightModeSetting activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
        activity.backPressed();
    }
}
