/*
 * Runnable that stops the animation held by the given QRConfigWaitingActivity whenever it is run.
 */
package com.torrelia.care.viewer.add.qrcode;

class StopAnimationTask implements Runnable {

    final QRConfigWaitingActivity activity;

    StopAnimationTask(QRConfigWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animation.stop();
    }
}
