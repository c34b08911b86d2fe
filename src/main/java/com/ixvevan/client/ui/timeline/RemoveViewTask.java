/*
 * Runnable that removes the held LinearLayout from the view's contentLayout when run, the
 * counterpart of AddViewTask.
 */
package com.ixvevan.client.ui.timeline;

import android.widget.LinearLayout;

class RemoveViewTask implements Runnable {
    final LinearLayout layout;
    final BaseTimeLineView view;

    RemoveViewTask(BaseTimeLineView params, LinearLayout layout) {
        this.view = params;
        this.layout = layout;
    }

    @Override
    public void run() {
        view.contentLayout.removeView(layout);
    }
}
