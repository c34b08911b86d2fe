/*
 * Runnable that shows a fixed text as a short toast in the given activity; like any Toast call, it
 * must run on a thread with a Looper, normally the main thread.
 */
package com.torrelia.care.viewer.main;

import android.widget.Toast;

class ToastMessageTask implements Runnable {
    final BaseActivity activity;
    final String message;

    ToastMessageTask(BaseActivity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
