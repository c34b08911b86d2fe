/*
 * Click listener for the load-failure layout that passes the tap to the activity's
 * load_fail_layout retry method.
 */
package com.torrelia.care.viewer.cloud;

import android.view.View;

class LoadFailRetryListener implements View.OnClickListener {
    final CloudBuyActivity_ activity;

    LoadFailRetryListener(CloudBuyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.load_fail_layout();
    }
}
