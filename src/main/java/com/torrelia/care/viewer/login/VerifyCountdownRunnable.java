/*
 * Runs one tick of the resend countdown on VerifyCodeLoginFragment's send button and reschedules
 * itself every second through the fragment's handler.
 */
package com.torrelia.care.viewer.login;

import com.torrelia.care.viewer.R;

class VerifyCountdownRunnable implements Runnable {
    final VerifyCodeLoginFragment fragment;

    VerifyCountdownRunnable(VerifyCodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // With countdownSeconds at 59, the button reads 59, 58, … 2; the run that sees 1 shows the
        // resend text, makes the button clickable and leaves the count at 1.
        if (fragment.countdownSeconds <= 1) {
            fragment.sendCodeButton.setText(R.string.send_verify_code_resend);
            fragment.sendCodeButton.setClickable(true);
            fragment.handler.removeCallbacks(this);
        } else {
            fragment.sendCodeButton.setClickable(false);
            fragment.sendCodeButton.setText(String.format(fragment.getString(R.string.send_verify_code_countdown), fragment.countdownSeconds));
            fragment.countdownSeconds--;
            fragment.handler.postDelayed(this, 1000);
        }
    }
}
