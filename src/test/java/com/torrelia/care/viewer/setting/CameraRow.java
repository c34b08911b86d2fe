/*
 * Brings the app from a fresh start to a camera's settings screen, and opens further screens from
 * any screen. main resets HmCloud, signs in, binds the cameras, launches the main screen and runs
 * out its start-up work. settings and open each tap a view and return the screen that tap started.
 * Callers must use main first, because settings needs the main screen it returns.
 */
package com.torrelia.care.viewer.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;

import hmsdk.standin.HmCloud;

/** From the start to a camera's settings: signed in with the cameras, the camera row's settings button. */
public final class CameraRow {

    private CameraRow() {
    }

    /** Starts the app signed in with these cameras (in one group) and returns the main screen. */
    public static Activity main(String... deviceIds) throws Exception {
        // The reset comes first, so cameras from earlier tests are never bound.
        HmCloud.reset();
        // EventBus's main-thread poster may still wait on a message that the looper's reset after
        // an earlier test dropped; a new one makes it deliver again.
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        // The private field is read by reflection; the empty message sent next only wakes its
        // handler.
        Handler mainThread = (Handler) poster.get(EventBus.getDefault());
        mainThread.sendMessage(mainThread.obtainMessage());
        AppDriver.signIn("ann@example.com", "secret1");
        // Each id is bound to the signed-in account; with no ids the list stays empty.
        for (String deviceId : deviceIds) {
            AppDriver.ownCamera(deviceId);
        }
        Activity main = AppDriver.launch();
        AppDriver.answers();
        // The list's refresh ends when a camera is usable, else after its 5-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Binding a camera raises its first event, whose alarm screen the user closes unread.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Taps the camera row's settings button on the main screen: DeviceSettingActivity. */
    public static Activity settings(Activity main) throws Exception {
        AppDriver.click(main, R.id.setting_layout);
        // next returns the screen the tap started; answers then lets it load the camera's
        // settings.
        Activity settings = AppDriver.next(main);
        AppDriver.answers();
        return settings;
    }

    /** Taps a view of the screen and returns the screen it opens. */
    public static Activity open(Activity screen, int view) throws Exception {
        AppDriver.click(screen, view);
        // Grants any runtime permission the tap asked for, so the screen can go on to start its
        // target.
        AppDriver.allowPermissions(screen);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Permission requests show up as intents without a component; the loop skips them to reach
        // the screen the tap really opened.
        while (next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity(); // Android's permission prompt, answered
        }
        Activity opened = AppDriver.follow(AppDriver.start(next));
        AppDriver.answers();
        return opened;
    }
}
