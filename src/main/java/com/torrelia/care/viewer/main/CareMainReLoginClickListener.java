/*
 * OK button of the session-expired dialog that CareMainActivity.ReLogin shows. It logs the event
 * under the activity's tag and opens LoginOrRegisterActivity as the root of a new task. The dialog
 * and which arguments are not read.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;

/**
 * Dialog button that drops the user back at the login screen.
 */
class CareMainReLoginClickListener implements DialogInterface.OnClickListener {
	final CareMainActivity activity;

	CareMainReLoginClickListener(CareMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HmLog.e(activity.TAG,"--------------ReLogin------------------");
		Intent intent = new Intent();
		// NEW_TASK together with CLEAR_TASK wipes the whole back stack, so Back cannot return to
		// screens of the old session.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setClass(activity, LoginOrRegisterActivity.class);
		// The activity is not finished here; CLEAR_TASK removes it with the rest of the old task.
		activity.startActivity(intent);
	}
}
