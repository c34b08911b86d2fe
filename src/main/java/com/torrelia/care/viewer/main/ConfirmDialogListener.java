/*
 * Wraps a dialog button listener so that a click always dismisses the dialog first. The click is
 * then forwarded, with the same dialog and button index, to the wrapped listener if one was given.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    final DialogInterface.OnClickListener listener;
    final BaseActivity activity;

    ConfirmDialogListener(BaseActivity baseActivity, DialogInterface.OnClickListener onClickListener)
    {
        this.activity = baseActivity;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        // With a null listener, the button only closes the dialog.
        if (this.listener != null) {
            this.listener.onClick(dialogInterface, i);
        }
    }
}
