/*
 * Overrides no Handler method, so it only queues posted Runnables on the looper passed in, which
 * must be the main looper.
 */
package com.torrelia.care.viewer.add;

import android.os.Handler;
import android.os.Looper;

/**
 * Bound to the main looper so the search timeout posted on it updates the views on the UI thread.
 * It handles no messages of its own.
 */
class SearchHandler extends Handler {
    final LanSearchAddActivity activity;

    SearchHandler(LanSearchAddActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }
}
