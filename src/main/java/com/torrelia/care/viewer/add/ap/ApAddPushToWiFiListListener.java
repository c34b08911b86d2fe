/*
 * Moves from the push screen to the Wi-Fi list screen and then finishes the push screen, so going
 * back does not return to it.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.Intent;
import android.view.View;

class ApAddPushToWiFiListListener implements View.OnClickListener {
    final ApAddPushActivity activity;

    ApAddPushToWiFiListListener(ApAddPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        // Copies every extra of the intent that started the push screen, so the list screen gets
        // the same inputs.
        i.putExtras(activity.getIntent());
        i.setClass(activity, ApAddGetWiFiListActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
