/*
 * Exercises the live-video screen opened from a camera's row on the main screen, with HmCloud
 * supplying the cameras, their online state and the stream. Each test signs in, gives the account
 * a camera, launches, lets pending answers arrive, waits out the list's refresh and taps the row,
 * in that order because the list ignores taps during its refresh. The long test then walks the
 * screen's controls in turn and checks their effect on album files, on fields of the activity or
 * on HmCloud's camera. The other tests cover offline, sleeping, dropped and failing cameras.
 * Frames rely on real sleeps, so those steps take wall time.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.DeviceUtils;
import com.torrelia.care.viewer.user.VideoListActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.bean.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import hmsdk.standin.Cameras;
import hmsdk.standin.HmCloud;

/** Live video of a camera, from its row on the camera tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoJobTest {

    @Before
    public void freshCloud() {
        // A fresh HmCloud for each test, so online or sleeping state set by one test does not
        // reach the next.
        HmCloud.reset();
        // Marks external storage mounted, since the capture and record checks count files in
        // albums under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The microphone steps need audio recording granted up front; no permission prompt is
        // answered in these tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A fresh process: no earlier tap on the clock the device list's double-tap guard reads.
        ReflectionHelpers.setStaticField(DeviceUtils.class, "lastClick", 0L);
    }

    /** Taps the camera's row on the camera tab with a finger, the list scrolled to it. */
    static void tapRow(Activity main, String deviceId) {
        ListView list = main.findViewById(R.id.device_listView);
        // Walks every adapter position, not only the visible rows, and matches on the Device id;
        // header items and other entries that are not a Device are skipped.
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            if (item instanceof Device && deviceId.equals(((Device) item).getDeviceId())) {
                // Scrolls to the row first so it has a child view. The child index is the position
                // minus the first visible position: position 3 with first visible 1 gives child 2.
                list.setSelection(p);
                AppDriver.tap(list.getChildAt(p - list.getFirstVisiblePosition()));
                // The list answers the tap once the row has shown it is pressed.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
                return;
            }
        }
        // A missing row fails the test at once instead of tapping nothing.
        throw new AssertionError("no row for " + deviceId);
    }

    /** Waits out the camera list's refresh (it ignores taps meanwhile, 5 s at most). */
    static void settle() {
        // Advances the main looper's clock by the full 5 s so the refresh has ended before any
        // tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Lets the stream's frames arrive (the stand-in's render loop draws every 25 ms). */
    static void frames() throws Exception {
        // Three 100 ms sleeps, each followed by AppDriver.answers, give frames produced off the
        // main thread about 300 ms to arrive and be handled.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            AppDriver.answers();
        }
    }

    static void touch(View v, int action, float x, float y) {
        // A single-pointer event whose down time and event time are both now, with no meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    static File album(String kind) {
        // Album folder under external storage named by kind; the tests pass picture and video and
        // count the files in it.
        return new File(Environment.getExternalStorageDirectory(), "Care/app_cache/local/" + kind);
    }

    /** Signs in with the camera, starts the app and opens the camera's live view from its row. */
    static LiveVideoActivity openLive(String deviceId) throws Exception {
        // Signing in and owning the camera come before launch so the first device list already has
        // the camera's row.
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(deviceId);
        Activity main = AppDriver.launch();
        // Lets HmCloud's answers to the start's requests arrive before the refresh is waited out.
        AppDriver.answers();
        settle();
        tapRow(main, deviceId);
        // The row tap is expected to start LiveVideoActivity; the cast fails the test if another
        // screen opens.
        return (LiveVideoActivity) AppDriver.next(main);
    }

    @Test
    public void watchLiveVideo() throws Exception {
        Cameras.Camera camera = HmCloud.camera(HmCloud.LIVING_ROOM);
        // The camera's config is set before the screen opens, so it is in place when the screen
        // starts.
        camera.cfg.setSupportPtz(true);
        camera.cfg.setSupportRd(true);
        LiveVideoActivity live = openLive(HmCloud.LIVING_ROOM);
        frames();
        // A captured image proves frames reached the render view, and the progress bar is gone
        // once they have.
        assertNotNull(live.hmMediaRenderView.captureVideoImage());
        assertEquals(View.GONE, live.loading_progressbar.getVisibility());

        // One capture leaves exactly one file in the picture album.
        AppDriver.click(live, R.id.capture_imgBtn);
        assertEquals(1, album("picture").list().length);
        // Recording is switched on, given frames to write, then switched off, which leaves one
        // file in the video album.
        AppDriver.click(live, R.id.record_imgBtn);
        frames();
        AppDriver.click(live, R.id.record_imgBtn);
        assertEquals(1, album("video").list().length);
        // The prompt shown after the capture and recording leads to VideoListActivity.
        AppDriver.click(live, R.id.record_capture_prompt_look);
        assertEquals(VideoListActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        AppDriver.click(live, R.id.sound_imgBtn);
        assertTrue(live.playAudio);
        // One tap on the quality control switches to the VGA label; after new frames arrive, the
        // image width is 320.
        AppDriver.click(live, R.id.quality_btn_ll);
        assertEquals(live.getString(R.string.streamer_qulity_label_vga), live.current_quality_tv.getText().toString());
        frames();
        assertEquals(320, live.hmMediaRenderView.captureVideoImage().getWidth());

        // The mic button brings up the talk control. A long press makes sound_progress visible; it
        // stays for one looper second, then lifting the finger hides it again.
        AppDriver.click(live, R.id.mic_imgBtn);
        live.mic_image.performLongClick();
        AppDriver.idle();
        assertEquals(View.VISIBLE, live.sound_progress.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(live.mic_image, MotionEvent.ACTION_UP, 1, 1);
        AppDriver.idle();
        assertEquals(View.GONE, live.sound_progress.getVisibility());

        AppDriver.click(live, R.id.ptz_imgBtn);
        // Half the rocker's width is used for both coordinates of its centre. A drag straight up
        // to y 0 lights the up indicator, and on release HmCloud's camera records a tilt of 1.
        float c = live.rocker_view.getWidth() / 2f;
        touch(live.rocker_view, MotionEvent.ACTION_DOWN, c, c);
        touch(live.rocker_view, MotionEvent.ACTION_MOVE, c, 0);
        assertEquals(View.VISIBLE, live.control_up_pressed_iv.getVisibility());
        touch(live.rocker_view, MotionEvent.ACTION_UP, c, 0);
        assertEquals(1, camera.tilt);

        // Choosing the ir_close_10 option waits for HmCloud's answer; afterwards irAuto is false
        // and the camera's inner DAC option list holds one entry.
        AppDriver.click(live, R.id.infrared_imgBtn);
        AppDriver.click(live, R.id.ir_close_10);
        AppDriver.answers();
        assertFalse(live.irAuto);
        assertEquals(1, camera.info.getInnerDACOptionList().size());

        // No sensor besides motion detection: the panel offers the store.
        AppDriver.click(live, R.id.dac_imgBtn);
        // On the dac panel, tapping no_dac_view starts ShowWebViewActivity.
        AppDriver.click(live, R.id.no_dac_view);
        assertEquals(ShowWebViewActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // Full screen requests landscape, and AppDriver.rotate then applies the landscape
        // configuration so the layout can be checked: land_screen_rl shown, title bar hidden.
        AppDriver.click(live, R.id.fullScreen_imgBtn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        AppDriver.rotate(live, "+land");
        assertTrue(live.land_screen_rl.isShown());
        assertFalse(live.title_rl.isShown());
        // The landscape back control returns to portrait, after which the title bar shows again.
        AppDriver.click(live, R.id.land_back_ll);
        AppDriver.rotate(live, "+port");
        assertTrue(live.title_rl.isShown());

        // Back in portrait closes the screen.
        AppDriver.click(live, R.id.back_ll);
        assertTrue(live.isFinishing());
    }

    @Test
    public void offlineCameraDoesNotOpen() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        // The camera is marked offline before launch, so the list already shows it offline when
        // the row is tapped.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        settle();
        tapRow(main, HmCloud.LIVING_ROOM);
        // No screen starts; the tap only shows the offline toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.warnning_streamer_offline), AppDriver.toast());
    }

    @Test
    public void sleepingCameraIsWokenForTheStream() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        // The test expects HmCloud's FRONT_DOOR camera to be asleep until its stream is asked for;
        // after frames arrive it is no longer sleeping and a picture is drawn.
        AppDriver.ownCamera(HmCloud.FRONT_DOOR);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        settle();
        tapRow(main, HmCloud.FRONT_DOOR);
        LiveVideoActivity live = (LiveVideoActivity) AppDriver.next(main);
        frames();
        assertFalse(HmCloud.camera(HmCloud.FRONT_DOOR).sleeping);
        assertNotNull(live.hmMediaRenderView.captureVideoImage());
    }

    /** The camera is switched off while its live video plays: the picture stops; back on, the view opens its stream again. */
    @Test
    public void aCameraSwitchedOffStopsItsLiveVideoUntilItIsBack() throws Exception {
        LiveVideoActivity live = openLive(HmCloud.LIVING_ROOM);
        frames();
        // The camera goes offline mid-stream; once HmCloud's notice is handled and a few frame
        // periods pass, the top-left pixel is sampled.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        AppDriver.answers();
        frames();
        int last = live.hmMediaRenderView.captureVideoImage().getPixel(0, 0);
        frames();
        // The pixel staying the same across further frames shows drawing stopped.
        assertEquals(last, live.hmMediaRenderView.captureVideoImage().getPixel(0, 0));
        // Back online, the screen opens its stream again and the pixel changes; this relies on
        // HmCloud's frames differing at that pixel.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, true);
        AppDriver.answers();
        frames();
        assertNotEquals(last, live.hmMediaRenderView.captureVideoImage().getPixel(0, 0));
    }

    @Test
    public void failedStreamShowsRetry() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        settle();
        tapRow(main, HmCloud.LIVING_ROOM);
        // The camera goes offline right after the tap, and HmCloud.drain delivers pending work, so
        // the stream is opened against an offline camera.
        HmCloud.setOnline(HmCloud.LIVING_ROOM, false);
        HmCloud.drain();
        android.content.Intent open;
        // Pops started intents until one names LiveVideoActivity_, ignoring any screens started
        // before it.
        do {
            open = shadowOf(main).getNextStartedActivity();
        } while (!open.getComponent().getClassName().equals(LiveVideoActivity_.class.getName()));
        // The live screen is started by hand from that intent instead of through AppDriver.next.
        LiveVideoActivity live = (LiveVideoActivity) AppDriver.start(open);
        AppDriver.answers();
        // Fifteen seconds of looper time lets the connection attempt end so the fail view appears.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, live.connect_fail_view.getVisibility());
        HmCloud.setOnline(HmCloud.LIVING_ROOM, true);
        AppDriver.answers();
        // With the camera back, a tap on the fail view retries; the view hides and frames are
        // drawn again.
        AppDriver.click(live, R.id.connect_fail_view);
        frames();
        assertEquals(View.GONE, live.connect_fail_view.getVisibility());
        assertNotNull(live.hmMediaRenderView.captureVideoImage());
    }
}
