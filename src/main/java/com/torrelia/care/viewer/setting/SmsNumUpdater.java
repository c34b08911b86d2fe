/*
 * Runnable that shows the activity's current mSmsNum in sms_num_tv; as a view update it has to run
 * on the UI thread.
 */
package com.torrelia.care.viewer.setting;

class SmsNumUpdater implements Runnable {
    final AlarmNoticeActivity activity;

    SmsNumUpdater(AlarmNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sms_num_tv.setText(String.valueOf(activity.mSmsNum));
    }
}
