/*
 * Drives the resend countdown for RegisterPhoneFragment. Each run reads and decrements the
 * fragment's countdownSeconds and reposts itself on the fragment's handler one second later. When
 * the value is 1 or less, it restores the resend label and clickability. The counter is shared
 * with whatever code resets it before the first run is posted.
 */
package com.torrelia.care.viewer.login;

import com.torrelia.care.viewer.R;

class CountdownRunnable implements Runnable {
    final RegisterPhoneFragment registerFragment;

    CountdownRunnable(RegisterPhoneFragment registerPhoneFragment) {
        registerFragment = registerPhoneFragment;
    }

    @Override
    public void run() {
        if (registerFragment.countdownSeconds <= 1) {
            registerFragment.sendVerifyCodeView.setText(R.string.send_verify_code_resend);
            registerFragment.sendVerifyCodeView.setClickable(true);
            // Clears any other pending copies of this runnable, so parallel chains end together.
            registerFragment.handler.removeCallbacks(this);

        } else {
            registerFragment.sendVerifyCodeView.setClickable(false);
            registerFragment.sendVerifyCodeView.setText(String.format(registerFragment.getResources()
                    .getString(R.string.send_verify_code_countdown), registerFragment.countdownSeconds));
            --registerFragment.countdownSeconds;
            registerFragment.handler.postDelayed(this, 1000L);

        }
    }
}
