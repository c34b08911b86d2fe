/*
 * Click handler tied to a CloudPayManager. On click it creates a dialog from the stored builder
 * and dismisses it.
 */
package com.torrelia.care.viewer.cloud;

class OrderDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final CloudPayManager controller;
    final android.app.AlertDialog.Builder dialogBuilder;

    OrderDialogClickListener(CloudPayManager controller, android.app.AlertDialog.Builder dialogBuilder) {
        this.controller = controller;
        this.dialogBuilder = dialogBuilder;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        // The dialog argument, the button index and the controller are not used here.
        dialogBuilder.create().dismiss();
    }
}
