/*
 * Dialog button handler that clears the viewfinder's invalid-result flag and restarts preview and
 * decoding, the same steps the cancel handler takes.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class CaptureRetryClickListener implements DialogInterface.OnClickListener {
    final CaptureOneActivity activity;

    CaptureRetryClickListener(CaptureOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.viewfinderView.setInvalidResult(false);
        activity.handler.restartPreviewAndDecode();
    }
}
