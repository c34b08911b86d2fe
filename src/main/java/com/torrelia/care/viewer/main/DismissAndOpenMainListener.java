/*
 * Dialog button handler that dismisses a dialog built from the stored builder, opens
 * CareMainActivity and finishes the current activity.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;
import android.content.Intent;

class DismissAndOpenMainListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final android.app.AlertDialog.Builder builder;

    DismissAndOpenMainListener(BaseActivity act,android.app.AlertDialog.Builder bld){
        activity = act;
        builder = bld;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.dismiss();
        // The main screen is started before finish, so the user lands on CareMainActivity.
        activity.startActivity(new Intent(activity, CareMainActivity.class));
        activity.finish();
    }
}
