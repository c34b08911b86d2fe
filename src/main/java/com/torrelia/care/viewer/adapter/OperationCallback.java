/*
 * Result callback for an outlet operation of DacListAdapter: both outcomes close the progress
 * dialog; failure sends the failed-operation tip, success stores the requested open state and
 * redraws one row.
 */
package com.torrelia.care.viewer.adapter;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class OperationCallback implements ErrorCompleteCallback {
    final DacListAdapter adapter;

    OperationCallback(DacListAdapter dacListAdapter) {
        adapter = dacListAdapter;
    }

    @Override
    public void onError(HmError hmError) {
        adapter.dismissProgressDialog();
        adapter.sendStatusMessage(R.string.operate_dac_failed_tips);
    }

    @Override
    public void onComplete() {
        adapter.dismissProgressDialog();
        // targetOpenFlag, dacInfo and itemPosition are read when the result arrives, so they
        // describe whatever item the adapter holds at that moment.
        adapter.dacInfo.getDacSetting().setOpenFlag(adapter.targetOpenFlag);
        adapter.notifyItemChanged(adapter.itemPosition);
    }
}
