/*
 * Dialog click listener that always dismisses the dialog first, then forwards the same dialog and
 * button index to the wrapped listener when one was given; with a null listener the button only
 * closes the dialog.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class DialogClickDismissAdapter implements DialogInterface.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final BaseActivity activity;

    DialogClickDismissAdapter(BaseActivity activity, DialogInterface.OnClickListener onClickListener) {
        this.activity = activity;
        this.listener = onClickListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (this.listener != null) {
            this.listener.onClick(dialogInterface, i);
        }
    }
}
