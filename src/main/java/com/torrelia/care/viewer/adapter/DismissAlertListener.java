/*
 * Dialog button handler holding a DacListAdapter and the AlertDialog.Builder of its dialog;
 * clicking it changes no adapter or outlet state, it only works on the builder.
 */
package com.torrelia.care.viewer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissAlertListener implements DialogInterface.OnClickListener {
    final DacListAdapter adapter;
    final AlertDialog.Builder builder;

    DismissAlertListener(DacListAdapter dacListAdapter, AlertDialog.Builder alertBuilder) {
        adapter = dacListAdapter;
        builder = alertBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
    }
}
