/*
 * Dialog click listener that ends the live video activity whichever button was pressed, since the
 * which argument is ignored.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

/**
 * Closes the live video screen from a dialog button.
 */
class LiveVideoFinishActivityClickListener implements DialogInterface.OnClickListener {
    final LiveVideoActivity activity;

    LiveVideoFinishActivityClickListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
