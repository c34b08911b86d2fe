/*
 * Dialog button listener for a UserFragment that only dismisses a dialog created from the stored
 * builder and starts no other action.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AlertDialog.Builder dialogBuilder;
    final UserFragment owner;

    DismissClickListener(UserFragment host, AlertDialog.Builder builder) {
        this.owner = host;
        this.dialogBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialogBuilder.create().dismiss();
    }
}
