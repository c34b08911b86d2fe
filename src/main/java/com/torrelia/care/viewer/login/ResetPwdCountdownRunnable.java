/*
 * One tick of the resend-code countdown on the reset-password email screen, run through the
 * fragment's countdownHandler. Each run shows the remaining seconds on the send button, decrements
 * the fragment's countdownSeconds and posts itself again one second later. When the count reaches
 * 1, the button becomes clickable again and shows the resend text.
 */
package com.torrelia.care.viewer.login;

import android.text.format.DateUtils;

import com.torrelia.care.viewer.R;

class ResetPwdCountdownRunnable implements Runnable
{
    final ResetPwdEmailFragment fragment;

    ResetPwdCountdownRunnable(ResetPwdEmailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Stops at 1, not 0: from a start of 59 the button shows 59 down to 2, then the resend
        // text.
        if (fragment.countdownSeconds <= 1)
        {
            fragment.sendCodeView.setText(R.string.send_verify_code_resend);
            fragment.sendCodeView.setClickable(true);
            // Drops any copy of this runnable still queued on the handler, so no further tick
            // follows.
            fragment.countdownHandler.removeCallbacks(this);
        }
        else
        {
            fragment.sendCodeView.setClickable(false);
            fragment.sendCodeView.setText(String.format(fragment.getString(R.string.send_verify_code_countdown), fragment.countdownSeconds));
            fragment.countdownSeconds--;
            fragment.countdownHandler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
        }
    }
}
