/*
 * Handles the alarm popup's skip button. It opens the live video screen for the alarm's device and
 * then closes the popup.
 */
package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.view.View;

import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;

class SkipClickListener implements View.OnClickListener {
    final AlarmMsgActivity activity;

    SkipClickListener(AlarmMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, PushRealTimeVideoActivity.class);
        // The value is whatever the popup read from its own intent, so it is null if that intent
        // had no deviceId.
        intent.putExtra("deviceId", this.activity.deviceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        // The popup is finished right after the launch, so pressing back in live video does not
        // bring the alarm back.
        this.activity.finish();
    }
}
