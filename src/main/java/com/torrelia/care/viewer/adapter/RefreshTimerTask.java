/*
 * TimerTask that reloads outlet status through DacListAdapter.initDacStatus each time its Timer
 * fires, on the Timer's own thread.
 */
package com.torrelia.care.viewer.adapter;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final DacListAdapter adapter;

    RefreshTimerTask(DacListAdapter dacListAdapter) {
        adapter = dacListAdapter;
    }

    @Override
    public void run() {
        adapter.initDacStatus();
    }
}
