/*
 * Dialog button handler that creates an AlertDialog from the stored builder, dismisses it and then
 * finishes the stored activity, so the button always closes the screen behind the dialog.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class DismissAndExitListener implements DialogInterface.OnClickListener{
    final BaseActivity activity;
    final android.app.AlertDialog.Builder builder;

    DismissAndExitListener(BaseActivity act,android.app.AlertDialog.Builder bld){
        activity = act;
        builder = bld;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.dismiss();
        activity.finish();
    }
}
