/*
 * Tests of SD-card and cloud playback opened from a camera's row, plus static helpers that
 * DownloadJobTest also uses. mainWithEvent prepares the account, camera, cloud plan and one motion
 * event, then launches the app. openTimeLine taps a row button. Robolectric runs no GL thread, so
 * drawFrame reaches into HMMediaRenderView by reflection and calls its renderer by hand.
 * awaitPicture and assertPlaysOn build on that frame to check that the loading overlay goes and
 * the picture changes over time.
 */
package com.torrelia.care.viewer.timeLine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevan.client.business.HMMediaRenderView;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.message.MessagesJobTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import hmsdk.standin.HmCloud;

/** SD-card and cloud playback on the timeline, from the camera's row. */
@RunWith(RobolectricTestRunner.class)
public class TimeLineJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    /** Signs in with the camera, which has recorded a motion event, and shows the camera tab. */
    public static Activity mainWithEvent(String deviceId, int cloudDays) throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(deviceId);
        // cloudDays 0 leaves the camera without a plan, which the buy-screen test relies on.
        HmCloud.setCloudPlan(deviceId, cloudDays);
        // The plan was bought a minute before the clip began (the alarm's recording starts 15 s before it is raised).
        HmCloud.camera(deviceId).planStart -= 60_000L;
        // The motion comes after the plan shift, so its clip is recorded against the moved
        // planStart.
        HmCloud.simulateMotion(deviceId);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        // A user waits for the list's refresh to end: meanwhile its header pushes the row's buttons under the tab bar.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        return main;
    }

    /** Taps the row's button and waits for the timeline to load and start playing. */
    public static Activity openTimeLine(Activity main, int button) throws Exception {
        AppDriver.click(main, button);
        Activity timeLine = AppDriver.next(main);
        // Three rounds of answers, not one, so requests sent in reply to earlier answers are
        // answered too.
        for (int i = 0; i < 3; i++) {
            AppDriver.answers();
        }
        return timeLine;
    }

    /** One frame drawn by the GL thread, which Robolectric does not run: @return the picture shown */
    public static Bitmap drawFrame(Activity activity) throws Exception {
        HMMediaRenderView view = find(activity.getWindow().getDecorView());
        // The view's private renderer field holds a controller, and that controller's glRenderer
        // field is the GLSurfaceView.Renderer the GL thread would call.
        Object controller = field(HMMediaRenderView.class, "renderer").get(view);
        GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field(controller.getClass(), "glRenderer").get(controller);
        // The stream may still be opening: the GL thread draws again on its next frame.
        for (int i = 0; i < 20; i++) {
            // The GL argument is passed as null, since no GL context exists here.
            renderer.onDrawFrame(null);
            AppDriver.answers();
            // Up to 20 tries 50 ms apart, about 1 s in all, wait for a decoded frame. The result
            // can still be null, which awaitPicture rejects.
            if (view.captureVideoImage() != null) {
                break;
            }
            Thread.sleep(50);
        }
        return view.captureVideoImage();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // setAccessible is needed because both fields are private; a renamed field throws
        // NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Depth-first search returning the first render view in child order, or null when the window
     * has none.
     */
    private static HMMediaRenderView find(View view) {
        if (view instanceof HMMediaRenderView) {
            return (HMMediaRenderView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            HMMediaRenderView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the first frame and waits, as a user does, until the picture replaces the loading circle: @return that frame */
    public static Bitmap awaitPicture(Activity timeLine) throws Exception {
        Bitmap first = drawFrame(timeLine);
        assertNotNull(first);
        // The drawing thread reports the first frame; the main looper shows it a moment later.
        View loading = timeLine.findViewById(R.id.progressBar_rl);
        // Up to 100 waits of 50 ms, about 5 s of real time, for the main looper to hide the
        // loading overlay.
        for (int i = 0; i < 100 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            AppDriver.answers();
        }
        assertEquals(View.GONE, loading.getVisibility());
        return first;
    }

    private static void assertPlaysOn(Activity timeLine) throws Exception {
        // The generated TimeLineActivity_ class confirms that the tap opened the timeline and not
        // another screen.
        assertEquals(TimeLineActivity_.class, timeLine.getClass());
        Bitmap first = awaitPicture(timeLine);
        assertEquals(View.GONE, timeLine.findViewById(R.id.no_video_rl).getVisibility());
        // 200 ms of real time between the two frames lets the playback time move on; sameAs
        // compares the pixels.
        Thread.sleep(200);
        assertFalse("the picture moves with the playback time", first.sameAs(drawFrame(timeLine)));
    }

    @Test
    public void sdCardPlaybackFromTheRow() throws Exception {
        Activity timeLine = openTimeLine(mainWithEvent(HmCloud.LIVING_ROOM, 0), R.id.history_video_layout);
        assertPlaysOn(timeLine);
        // "1 events" counts the single motion event that mainWithEvent simulated.
        assertEquals("1 events", ((TextView) timeLine.findViewById(R.id.event_count_tv)).getText().toString());
        // The time axis thumbnails are in: the speed button is offered.
        assertTrue(timeLine.findViewById(R.id.timeline_speed).isClickable());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone tall enough for the whole calendar page
    public void anEarlierDayPickedInTheCalendarPlays() throws Exception {
        // The camera's clock ran a day behind: its clip is dated yesterday.
        HmCloud.camera(HmCloud.LIVING_ROOM).clockOffset = -86_400_000L;
        Activity timeLine = openTimeLine(mainWithEvent(HmCloud.LIVING_ROOM, 0), R.id.history_video_layout);
        // Today has nothing recorded: the picture says so.
        assertEquals(timeLine.getString(R.string.label_no_video), AppDriver.texts(timeLine.findViewById(R.id.no_video_rl)).trim());
        // Yesterday is taken from the current calendar, so it matches the day the camera's shifted
        // clip is dated.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        AppDriver.click(timeLine, R.id.timeline_calendar);
        MessagesJobTest.tapDay(timeLine, yesterday);
        for (int i = 0; i < 3; i++) {
            AppDriver.answers();
        }
        // The day label is compared as yyyy-MM-dd in the US locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.getTime()),
                ((TextView) timeLine.findViewById(R.id.current_day_tv)).getText().toString());
        assertEquals("1 events", ((TextView) timeLine.findViewById(R.id.event_count_tv)).getText().toString());
        // The day opens at midnight, before the clip: its row in the event list plays it.
        AppDriver.click(timeLine, R.id.timeline_menu);
        ((ViewGroup) timeLine.findViewById(R.id.event_recyclerView)).getChildAt(0).performClick();
        AppDriver.answers();
        assertPlaysOn(timeLine);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the app's start, RunApp, draws so
    public void cloudPlaybackWithAPlan() throws Exception {
        Activity main = mainWithEvent(HmCloud.LIVING_ROOM, 7);
        Activity timeLine = openTimeLine(main, R.id.cloud_video_layout);
        assertPlaysOn(timeLine);
        // speed_loading_tv must be gone once cloud playback is running.
        assertEquals(View.GONE, timeLine.findViewById(R.id.speed_loading_tv).getVisibility());
        // The event was recorded after the plan started: the cloud day lists it.
        assertEquals("1 events", ((TextView) timeLine.findViewById(R.id.event_count_tv)).getText().toString());
    }

    @Test
    public void cloudButtonWithoutAPlanOffersToBuyOne() throws Exception {
        // Without a plan, the tap starts CloudBuyActivity_ directly, with no timeline in between.
        Activity main = mainWithEvent(HmCloud.LIVING_ROOM, 0);
        AppDriver.click(main, R.id.cloud_video_layout);
        assertEquals(CloudBuyActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sdButtonWithoutSdCardSaysSo() throws Exception {
        // GARAGE_4G has no SD card, so the tap only shows a toast and starts no activity.
        Activity main = mainWithEvent(HmCloud.GARAGE_4G, 0);
        AppDriver.click(main, R.id.history_video_layout);
        assertEquals(main.getString(R.string.warnning_sd_card_not_found), AppDriver.toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
