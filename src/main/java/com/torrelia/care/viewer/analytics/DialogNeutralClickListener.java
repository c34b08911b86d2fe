/*
 * Wraps the neutral-button listener of showNeutralDialog. A click dismisses the dialog, then
 * forwards the dialog and button index to the wrapped listener when it is not null, so a null
 * listener just closes the dialog.
 */
package com.torrelia.care.viewer.analytics;

import android.content.DialogInterface;

class DialogNeutralClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final AlertDialogHelper owner;

    DialogNeutralClickListener(AlertDialogHelper owner, DialogInterface.OnClickListener neutralClickListener) {
        this.owner=owner;
        this.listener=neutralClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.listener!=null){
            this.listener.onClick(dialog,which);
        }
    }

}
