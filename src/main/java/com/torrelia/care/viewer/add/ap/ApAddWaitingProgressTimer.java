/*
 * Countdown timer that moves the waiting screen's progress bar and percentage label in fixed
 * steps. Each tick turns the remaining time into elapsed seconds and changes the bar only at
 * certain seconds. Between those seconds the bar keeps its last value. On finish the bar rests at
 * 90%.
 */
package com.torrelia.care.viewer.add.ap;

import android.os.CountDownTimer;

class ApAddWaitingProgressTimer extends CountDownTimer {
    final ApAddWaitingActivityEx activity;

    ApAddWaitingProgressTimer(ApAddWaitingActivityEx activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the remaining seconds. With 19,000 ms left, 19000/1000 = 19, so
        // progress = 21 - 19 = 2 and the bar shows 10%. With 18,400 ms left it gives 3, which
        // matches no step, so nothing changes.
        long progress = 21L - millisUntilFinished / 1000L;
        if (progress == 2L) {
            activity.progressBar.setProgress(10);
            activity.progressPercentage.setText("10%");
        }

        if (progress == 4L) {
            activity.progressBar.setProgress(25);
            activity.progressPercentage.setText("25%");
        }

        if (progress == 8L) {
            activity.progressBar.setProgress(45);
            activity.progressPercentage.setText("45%");
        }

        if (progress == 10L) {
            activity.progressBar.setProgress(55);
            activity.progressPercentage.setText("55%");
        }

        if (progress == 13L) {
            activity.progressBar.setProgress(60);
            activity.progressPercentage.setText("60%");
        }

        if (progress == 16L) {
            activity.progressBar.setProgress(75);
            activity.progressPercentage.setText("75%");
        }

        if (progress == 17L) {
            activity.progressBar.setProgress(80);
            activity.progressPercentage.setText("80%");
        }

        if (progress == 20L) {
            activity.progressBar.setProgress(90);
            activity.progressPercentage.setText("90%");
        }
    }

    @Override
    public void onFinish() {
        // Repeats the final step's value, so the bar ends at 90% even when no tick landed exactly
        // on second 20.
        activity.progressBar.setProgress(90);
        activity.progressPercentage.setText("90%");
    }
}
