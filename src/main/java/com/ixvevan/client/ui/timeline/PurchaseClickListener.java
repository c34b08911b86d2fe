/*
 * Dialog button handler for the purchase choice: it dismisses a dialog created from the stored
 * builder. It then passes the stored cloudId to base's downloadVideoCallback.onPurchaseCloud.
 */
package com.ixvevan.client.ui.timeline;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PurchaseClickListener implements DialogInterface.OnClickListener{
    final HMTimeLineViewBase base;
    final AlertDialog.Builder dialogBuilder;
    final String cloudId;
    PurchaseClickListener(HMTimeLineViewBase base,AlertDialog.Builder dialogBuilder,String cloudId){
        this.base = base;
        this.dialogBuilder = dialogBuilder;
        this.cloudId = cloudId;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogBuilder.create().dismiss();
        // downloadVideoCallback must be set on base before the click or this call throws.
        base.downloadVideoCallback.onPurchaseCloud(cloudId);
    }
}
