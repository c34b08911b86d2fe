/*
 * Moves DacListAdapter updates onto the looper the handler was built with. StatusResponseCallback
 * sends what 1000 to redraw the whole list, and what 1002 shows a short toast.
 */
package com.torrelia.care.viewer.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class AdapterHandler extends Handler {
    final DacListAdapter adapter;

    AdapterHandler(DacListAdapter dacListAdapter, Looper looper) {
        super(looper);
        adapter = dacListAdapter;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                adapter.notifyDataSetChanged();
                break;
            case 1002:
                // arg1 is passed as a string resource id, so a sender must put the message text id
                // there.
                Toast.makeText(adapter.context, message.arg1, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }
}
