/*
 * Handles the alarm popup's cancel button. It turns full-screen alerts back on, undoing the
 * switch-off done when the popup opened, and then closes the popup.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.torrelia.care.viewer.push.mediapush.NotificationManager;

class AlarmCancelClickListener implements View.OnClickListener {
    final AlarmMsgActivity activity;

    AlarmCancelClickListener(AlarmMsgActivity alarmMsgActivity) {
        this.activity = alarmMsgActivity;
    }

    @Override
    public void onClick(View v) {
        NotificationManager.getInstance().setFullScreenAlert(true);
        this.activity.finish();
    }
}
