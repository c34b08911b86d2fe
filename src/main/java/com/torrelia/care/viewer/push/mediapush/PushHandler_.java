/*
 * Subclass of PushHandler that moves sendNotification and showMediaPushContent off the calling
 * thread onto BackgroundExecutor tasks, and keeps the context it was created or rebound with.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class PushHandler_ extends PushHandler {

    private Context context;

    private PushHandler_(Context context) {
        super(context);
        this.context = context;
        init_();
    }

    public static PushHandler_ getInstance_(Context context) {
        // Each call builds a new instance; none is cached.
        return new PushHandler_(context);
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

    private void init_() {
    }

    @Override
    void sendNotification(final MediaPushBean mediaPushBean) {
        // The caller returns at once while the parent body runs on a zero-delay task; any
        // Throwable goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PushHandler_.super.sendNotification(mediaPushBean);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        });
    }

    @Override
    void showMediaPushContent(final MediaPushBean mediaPushBean) {
        // Same background hand-off as sendNotification.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PushHandler_.super.showMediaPushContent(mediaPushBean);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        });
    }
}
