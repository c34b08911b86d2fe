/*
 * OK-button listener for the DAC failure dialog that keeps its task and builder; a click calls
 * dismiss on a dialog created from that builder.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DacFailureDismissListener
  implements DialogInterface.OnClickListener {
  final DacFailureDialogTask task;
  final AlertDialog.Builder builder;

  DacFailureDismissListener(DacFailureDialogTask dacTask, AlertDialog.Builder builder) {
    this.task = dacTask;
    this.builder = builder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    builder.create().dismiss();
  }
}
