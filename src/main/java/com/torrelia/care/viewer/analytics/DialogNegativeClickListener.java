/*
 * Wraps a Cancel-button listener. On a click it dismisses the dialog first, then forwards the
 * dialog and button index to the wrapped listener if one was given, so a null listener yields a
 * plain dismiss.
 */
package com.torrelia.care.viewer.analytics;

import android.content.DialogInterface;

class DialogNegativeClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final AlertDialogHelper owner;

    DialogNegativeClickListener(AlertDialogHelper owner, DialogInterface.OnClickListener negativeClickListener) {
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
