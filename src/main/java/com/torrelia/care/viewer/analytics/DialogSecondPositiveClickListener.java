/*
 * Wraps the OK-button listener used by showNeutralDialog. Each click dismisses the dialog and then
 * forwards the dialog and button index to the wrapped listener when it is not null, so passing
 * null still gives a closing button.
 */
package com.torrelia.care.viewer.analytics;

import android.content.DialogInterface;

class DialogSecondPositiveClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final AlertDialogHelper owner;

    DialogSecondPositiveClickListener(AlertDialogHelper owner, DialogInterface.OnClickListener positiveClickListener) {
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
