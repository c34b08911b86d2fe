/*
 * Moves the progress bar and percentage text of ApDirectWaitingActivity through fixed steps as
 * seconds pass, ending at 90%. It reads only the time, not the state of the add request.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.os.CountDownTimer;

class ProgressCountDownTimer extends CountDownTimer {
    final ApDirectWaitingActivity activity;

    ProgressCountDownTimer(ApDirectWaitingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Also sets 90% so the bar ends there even if no tick arrives with countTime 20.
        activity.progressBar.setProgress(90);
        activity.progressPercentage.setText("90%");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Uses integer division. With 19,400 ms left, 19,400 / 1000 = 19, so countTime is 2 and
        // the bar shows 10%. With 18,950 ms left, countTime is 3 and nothing changes. The bar
        // moves only when countTime exactly matches one of the steps.
        long countTime = 21 - millisUntilFinished / 1000;
        if (countTime == 2) {
            activity.progressBar.setProgress(10);
            activity.progressPercentage.setText("10%");
        } else if (countTime == 4) {
            activity.progressBar.setProgress(25);
            activity.progressPercentage.setText("25%");
        } else if (countTime == 8) {
            activity.progressBar.setProgress(45);
            activity.progressPercentage.setText("45%");
        } else if (countTime == 10) {
            activity.progressBar.setProgress(55);
            activity.progressPercentage.setText("55%");
        } else if (countTime == 13) {
            activity.progressBar.setProgress(60);
            activity.progressPercentage.setText("60%");
        } else if (countTime == 16) {
            activity.progressBar.setProgress(75);
            activity.progressPercentage.setText("75%");
        } else if (countTime == 17) {
            activity.progressBar.setProgress(80);
            activity.progressPercentage.setText("80%");
        } else if (countTime == 20) {
            activity.progressBar.setProgress(90);
            activity.progressPercentage.setText("90%");
        }
    }
}
