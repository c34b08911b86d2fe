/*
 * Click handler that moves on from ApDirectPushActivity to ApDirectDeviceActivity.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.Intent;
import android.view.View;

class PushToDeviceClickListener implements View.OnClickListener {
    final ApDirectPushActivity activity;

    PushToDeviceClickListener(ApDirectPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Copies every extra from the intent that started the push screen, so
        // ApDirectDeviceActivity receives the same data.
        intent.putExtras(activity.getIntent());
        intent.setClass(activity, ApDirectDeviceActivity.class);
        activity.startActivity(intent);
        // Finishing here means back from ApDirectDeviceActivity does not return to the push
        // screen.
        activity.finish();
    }
}
