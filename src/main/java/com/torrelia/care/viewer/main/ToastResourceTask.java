/*
 * Runnable that shows a string resource as a short toast in the given activity; it must run on a
 * Looper thread, and an id that matches no string makes makeText throw.
 */
package com.torrelia.care.viewer.main;

import android.widget.Toast;

class ToastResourceTask implements Runnable {
    final BaseActivity activity;
    final int messageResId;

    ToastResourceTask(BaseActivity activity, int i) {
        this.activity = activity;
        this.messageResId = i;
    }

    public void run() {
        Toast.makeText(this.activity, this.messageResId, Toast.LENGTH_SHORT).show();
    }
}
