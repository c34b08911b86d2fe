/*
 * Runnable that adds the held LinearLayout to the view's contentLayout when run, so the add
 * happens on whichever thread runs it.
 */
package com.ixvevan.client.ui.timeline;

import android.widget.LinearLayout;

class AddViewTask implements Runnable {
    final LinearLayout layout;
    final BaseTimeLineView view;

    AddViewTask(BaseTimeLineView params, LinearLayout layout) {
        this.view = params;
        this.layout = layout;
    }

    @Override
    public void run() {
        view.contentLayout.addView(layout);
    }
}
