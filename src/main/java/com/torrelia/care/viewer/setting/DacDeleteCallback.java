/*
 * Receives the result of the DAC removal started by DacDeleteClickListener, reaching the edit
 * screen through that listener. Both outcomes close the progress dialog and show a toast; only
 * success also finishes the screen, so after a failure the user stays on it and can retry.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class DacDeleteCallback implements ErrorCompleteCallback {
    final DacDeleteClickListener parent;

    DacDeleteCallback(DacDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(HmError error) {
        parent.activity.dismissDialog();
        parent.activity.showToast(R.string.warnning_delete_fail);
    }

    @Override
    public void onComplete() {
        parent.activity.dismissDialog();
        parent.activity.showToast(R.string.warnning_delete_success);
        parent.activity.finish();
    }
}
