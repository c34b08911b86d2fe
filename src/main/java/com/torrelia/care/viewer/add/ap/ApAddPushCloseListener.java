/*
 * Closes the push screen when its view is clicked, by finishing the activity passed to the
 * constructor.
 */
package com.torrelia.care.viewer.add.ap;

import android.view.View;

class ApAddPushCloseListener implements View.OnClickListener {
    final ApAddPushActivity activity;

    ApAddPushCloseListener(ApAddPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
