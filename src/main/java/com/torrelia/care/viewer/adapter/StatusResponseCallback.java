/*
 * Receives DAC status results for DacListAdapter and, for the latest request only, stores the list
 * in the adapter's static status list, then asks the adapter's handler to redraw the list on its
 * looper.
 */
package com.torrelia.care.viewer.adapter;

import android.util.Log;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.constant.HmError;

import java.util.ArrayList;

class StatusResponseCallback implements DacStatusCallback {
    final DacListAdapter adapter;

    StatusResponseCallback(DacListAdapter dacListAdapter) {
        adapter = dacListAdapter;
    }

    @Override
    public void onGetDacStatus(int requestId, ArrayList<DacStatus> statusList, HmError hmError) {
        Log.i(adapter.tag, new StringBuilder("onGetDacStatus getStatusReqId:").append(adapter.dacStatusCount).append(",requestId:").append(requestId).append(",hmError:").append(hmError).toString());
        // A response whose requestId differs from dacStatusCount is stale and dropped; a null or
        // empty list keeps the previous statuses.
        if (adapter.dacStatusCount == requestId) {
            if (statusList != null && statusList.size() != 0) {
                DacListAdapter.dacStatusList = statusList;
                adapter.handler.sendEmptyMessage(1000);
            }

        }
    }
}
