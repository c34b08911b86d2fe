/*
 * Dialog button handler that dismisses a dialog built from the stored builder and finishes the
 * activity only when told to at construction.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class DismissFinishIfListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final android.app.AlertDialog.Builder builder;
    /**
     * Fixed when the listener is built: true finishes the activity after the dismiss, false leaves
     * it open.
     */
    final boolean finishActivity;

    DismissFinishIfListener(BaseActivity act,android.app.AlertDialog.Builder bld,boolean bl){
        activity = act;
        builder = bld;
        finishActivity = bl;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.dismiss();
        if (finishActivity) {
            activity.finish();
        }
    }
}
