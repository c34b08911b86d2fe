/*
 * Wraps the Cancel-button listener used by showNeutralDialog. On a click it dismisses the dialog,
 * then calls the wrapped listener with the dialog and button index if there is one; with a null
 * listener, the click only closes the dialog.
 */
package com.torrelia.care.viewer.analytics;

import android.content.DialogInterface;

class DialogSecondNegativeClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final AlertDialogHelper owner;

    DialogSecondNegativeClickListener(AlertDialogHelper owner, DialogInterface.OnClickListener negativeClickListener) {
        this.owner = owner;
        this.listener = negativeClickListener;
    }
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.listener!=null){
            this.listener.onClick(dialog,which);
        }
    }

}
