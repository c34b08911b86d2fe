/*
 * Drives the one-second resend countdown on BindPhoneNumberActivity's send button. It re-posts
 * itself through the activity's handler until the count reaches 1.
 */
package com.torrelia.care.viewer.login;

import com.torrelia.care.viewer.R;

class BindPhoneCountdownRunnable implements Runnable {

    final BindPhoneNumberActivity activity;

    BindPhoneCountdownRunnable(BindPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from 59, the value BindPhoneHandler sets, the button shows 59 down to 2, one
        // per second. The run that sees 1 shows the resend text and makes the button clickable
        // again.
        if (activity._splashTime <= 1) {
            activity.send_verify_code.setText(R.string.send_verify_code_resend);
            activity.send_verify_code.setClickable(true);
            activity.handler.removeCallbacks(this);
        } else {
            activity.send_verify_code.setClickable(false);
            activity.send_verify_code.setText(String.format(activity.getString(R.string.send_verify_code_countdown), activity._splashTime));
            activity._splashTime--;
            activity.handler.postDelayed(this, 1000);
        }
    }
}
