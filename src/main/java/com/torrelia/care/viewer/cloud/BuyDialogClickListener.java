/*
 * Click handler for a dialog button on the cloud purchase screen. On click it builds a dialog from
 * the stored builder and dismisses that one.
 */
package com.torrelia.care.viewer.cloud;

class BuyDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final com.torrelia.care.viewer.cloud.CloudBuyActivity activity;
    final android.app.AlertDialog.Builder dialogBuilder;

    BuyDialogClickListener(com.torrelia.care.viewer.cloud.CloudBuyActivity activity, android.app.AlertDialog.Builder dialogBuilder) {
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    public void onClick(android.content.DialogInterface dialog, int which) {
        // The clicked dialog, the button index and the activity field are not read here.
        dialogBuilder.create().dismiss();
    }
}
