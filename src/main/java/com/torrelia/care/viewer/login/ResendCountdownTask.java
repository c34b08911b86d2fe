/*
 * Runs the resend countdown on ResetPwdPhoneFragment's send-code button, reposting itself every
 * second through the fragment's handler. Each run shows countdownSeconds and decrements it. Once
 * the count is 1 or less, it restores the resend text and makes the button clickable again.
 */
package com.torrelia.care.viewer.login;

import com.torrelia.care.viewer.R;

class ResendCountdownTask implements Runnable {
    final ResetPwdPhoneFragment fragment;

    ResendCountdownTask(ResetPwdPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Starting from 59, the runs show 59 down to 2, and the run that finds 1 ends the
        // countdown, so the button stays disabled for about 58 seconds.
        if (fragment.countdownSeconds <= 1) {
            fragment.sendVerifyCodeBtn.setText(R.string.send_verify_code_resend);
            fragment.sendVerifyCodeBtn.setClickable(true);
            fragment.handler.removeCallbacks(this);
            return;
        }
        fragment.sendVerifyCodeBtn.setClickable(false);
        fragment.sendVerifyCodeBtn.setText(String.format(fragment.getString(R.string.send_verify_code_countdown), new Object[]{Integer.valueOf(fragment.countdownSeconds)}));
        ResetPwdPhoneFragment owner = fragment;
        owner.countdownSeconds = owner.countdownSeconds - 1;
        fragment.handler.postDelayed(this, 1000);
    }
}
