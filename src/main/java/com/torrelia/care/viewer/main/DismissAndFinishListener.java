/*
 * Dialog button handler that dismisses the dialog obtained by calling create() on the stored
 * builder, then finishes the activity it was given, whichever button was pressed. The dialog
 * passed to onClick is not used.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener{
    final BaseActivity activity;
    final android.app.AlertDialog.Builder builder;

    DismissAndFinishListener(BaseActivity act,android.app.AlertDialog.Builder bld){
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
