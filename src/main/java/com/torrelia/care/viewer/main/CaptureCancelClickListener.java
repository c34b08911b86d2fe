/*
 * Dialog button handler for the scan screen that clears the viewfinder's invalid-result flag and
 * restarts camera preview and decoding, so scanning resumes after a rejected result.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class CaptureCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final CaptureOneActivity activity;

    CaptureCancelClickListener(CaptureOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.viewfinderView.setInvalidResult(false);
        activity.handler.restartPreviewAndDecode();
    }
}
