/*
 * Handles a click on a dialog button by asking the stored builder for a new AlertDialog and
 * dismissing that new instance. The adapter reference is only stored.
 */
package com.torrelia.care.viewer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

class AdapterDialogDismissListener implements DialogInterface.OnClickListener {

    AdapterDialogDismissListener(DeviceListViewAdapter adapter,AlertDialog.Builder builder){
        this.adapter=adapter;
        this.builder=builder;
    }

    DeviceListViewAdapter adapter;
    AlertDialog.Builder builder;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog dialog1 = builder.create();
        dialog1.dismiss();
    }
}
