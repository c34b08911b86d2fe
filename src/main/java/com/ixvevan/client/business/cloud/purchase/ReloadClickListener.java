/*
 * Reloads the purchase page when the load-failure layout is tapped. It first resets the flags
 * clickBack reads and the progress bar, then loads webUrl again.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final CloudView cloudView;

    ReloadClickListener(CloudView cloudView) {
        this.cloudView = cloudView;
    }

    @Override
    public void onClick(View v) {
        cloudView.finsh_flag = true;
        cloudView.loadFail = false;
        cloudView.webview_pb.setProgress(0);
        cloudView.webview_pb.setVisibility(View.VISIBLE);
        // webUrl is the address given to startLoad.
        cloudView.webview.loadUrl(cloudView.webUrl);
    }
}
