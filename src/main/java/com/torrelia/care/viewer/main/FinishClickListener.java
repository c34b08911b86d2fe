/*
 * Click handler that finishes the CaptureTwoActivity it was built with, whichever view was
 * clicked.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final CaptureTwoActivity activity;

    FinishClickListener(CaptureTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
