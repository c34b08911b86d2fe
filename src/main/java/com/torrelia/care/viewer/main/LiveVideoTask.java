/*
 * AndroidAnnotations background task that calls LiveVideoActivity_.releaseOfSuper on the executor
 * thread, with name, delay and tag given by the caller.
 */
package com.torrelia.care.viewer.main;

/**
 * Background task that runs the activity's own release off the main thread.
 */
class LiveVideoTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final LiveVideoActivity_ activity;

    LiveVideoTask(LiveVideoActivity_ activity, String name, long delay, String tag) {
        super(name, delay, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            // Any throwable is handed to the default uncaught-exception handler, so a release
            // failure surfaces as a crash rather than being lost on the background thread.
            LiveVideoActivity_.releaseOfSuper(activity);
        } catch (Throwable throwable) {
            java.lang.Thread.getDefaultUncaughtExceptionHandler().uncaughtException(java.lang.Thread.currentThread(), throwable);
        }
    }
}
