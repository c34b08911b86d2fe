/*
 * Wraps the OK-button listener of showCancelableDialog. A click dismisses the dialog before
 * calling the wrapped listener with the same dialog and index; when no listener was given, the
 * click only dismisses.
 */
package com.torrelia.care.viewer.analytics;

import android.content.DialogInterface;

class DialogPositiveClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final AlertDialogHelper owner;

    DialogPositiveClickListener(AlertDialogHelper owner, DialogInterface.OnClickListener positiveClickListener) {
        this.owner=owner;
        this.listener=positiveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.listener!=null){
            this.listener.onClick(dialog,which);
        }
    }
}
