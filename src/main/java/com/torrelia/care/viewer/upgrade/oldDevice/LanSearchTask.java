/*
 * Runs oldSearchDeviceActivity's device query off the UI thread as a BackgroundExecutor task.
 * execute calls superGetCanUpdateToHmDevList, and any throwable is passed to the thread's default
 * uncaught exception handler instead of being swallowed.
 */
package com.torrelia.care.viewer.upgrade.oldDevice;

class LanSearchTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final oldSearchDeviceActivity_ activity;

    LanSearchTask(oldSearchDeviceActivity_ activity, String name, long delay, String tag) {
        super(name, delay, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.superGetCanUpdateToHmDevList();
        } catch (Throwable throwable) {
            java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), throwable);
        }
    }
}
