/*
 * Completion callback for a DAC operation on the edit screen; either outcome first closes the
 * progress dialog, then a failure goes to operationFailed and success to saveOpenFlag, so the open
 * flag is stored only after the request completes.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class DacOperationCallback implements ErrorCompleteCallback {
    final EditDACActivity activity;

    DacOperationCallback(EditDACActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        activity.operationFailed();
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.saveOpenFlag();
    }
}
