/*
 * Click handler that just finishes ApDirectPushActivity, so the screen beneath it on the back
 * stack shows again.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.view.View;

class PushFinishClickListener implements View.OnClickListener {
    final ApDirectPushActivity activity;

    PushFinishClickListener(ApDirectPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
