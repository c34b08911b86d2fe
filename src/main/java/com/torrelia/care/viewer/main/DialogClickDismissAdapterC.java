/*
 * Click listener for dialogs: every click dismisses the dialog, then the wrapped listener, when
 * not null, receives the same dialog and button index, so callers need not dismiss it themselves.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class DialogClickDismissAdapterC implements DialogInterface.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final BaseActivity activity;

    DialogClickDismissAdapterC(BaseActivity activity, DialogInterface.OnClickListener onClickListener) {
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
