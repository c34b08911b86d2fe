/*
 * Runnable that ends a loading state: it asks the view's loading callback to hide the loading
 * dialog, then shows a short toast for the given string resource id.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.widget.Toast;

class HideLoadingToastTask implements Runnable {
    final CloudView cloudView;
    final int messageResId;

    HideLoadingToastTask(CloudView cloudView, int messageResId) {
        this.cloudView = cloudView;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        cloudView.loadingDialogCallback.onHideLodingDialog();
        Toast.makeText(cloudView.context, messageResId, Toast.LENGTH_SHORT).show();
    }
}
