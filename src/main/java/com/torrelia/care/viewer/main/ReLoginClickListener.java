/*
 * Dialog click listener that logs the re-login and opens the login screen from the given activity,
 * whichever button was pressed.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;

class ReLoginClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ReLoginClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        HmLog.e(BaseActivity.TAG, "--------------ReLogin------------------");
        Intent mIntent = new Intent();
        // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task and removes
        // the activities already in it, so Back cannot return to them.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.setClass(activity, LoginOrRegisterActivity.class);
        activity.startActivity(mIntent);
    }
}
