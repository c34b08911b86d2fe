/*
 * Dialog button handler that finishes the given activity on click; it takes any Activity, not only
 * BaseActivity, and does not touch the dialog.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    final android.app.Activity activity;

    public FinishOnClickListener(android.app.Activity jsa){activity = jsa;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
