/*
 * Routes the account prompt's results. onFinish returns to CareMainActivity, and
 * onFinishWithMessage opens AddDeviceLearnMoreActivity. Both start from the activity held by the
 * AccountPromptRunnable.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.content.Intent;

import com.torrelia.care.viewer.add.AddDeviceLearnMoreActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.framwork.callback.FinishListener;

class LearnMoreDialogListener implements FinishListener {

    final AccountPromptRunnable holder;

    LearnMoreDialogListener(AccountPromptRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onFinish() {
        holder.activity.startActivity(new Intent(holder.activity, CareMainActivity.class));
    }

    @Override
    public void onFinishWithMessage(String reason) {
        Intent intent = new Intent(holder.activity, AddDeviceLearnMoreActivity.class);
        // The reason argument is not read; the detail screen always gets the same fixed "userID"
        // extra.
        intent.putExtra("userID", "电话号码");
        holder.activity.startActivity(intent);
    }
}
