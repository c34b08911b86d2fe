/*
 * Plays a doorbell ring through the OPPO push service while the app is in front, then drives the
 * live call screen it opens. Loading ends on the first frame, the call timer ticks, and holding
 * the talk button disables mute. Mute and capture work, and the capture lands under
 * Care/app_cache/local/picture. Stopping the stream returns to the main screen. touch sends one
 * raw touch event at (1, 1) and idles.
 */
package com.torrelia.care.viewer.push.mediapush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.coloros.mcssdk.mode.SptDataMessage;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.push.oppo.OPPOPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import hmsdk.standin.HmCloud;

/** A doorbell push in the foreground opens the call-style live view. */
@RunWith(RobolectricTestRunner.class)
public class PushVideoJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    static void touch(View v, int action) {
        // Down time and event time are both now, with meta state 0; the position only needs to
        // fall inside the view.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
        AppDriver.idle();
    }

    @Test
    public void doorbellPushOpensLiveCall() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        AppDriver.launch();
        // answers runs after the launch so the ring arrives at a running app.
        AppDriver.answers();
        // The push service hands the app a doorbell ring (type 102) while it is in the foreground.
        new OPPOPushService().processMessage(RuntimeEnvironment.getApplication(), new SptDataMessage(
                "{\"media_info\":{\"type\":102,\"did\":\"" + HmCloud.LIVING_ROOM + "\",\"id\":1,\"pushmode\":1}}", "Doorbell"));
        // What the app opened last (an alarm popup may have opened before it).
        Intent opened = null;
        // Drains the started-activity queue and keeps the last intent; opened stays null if
        // nothing was started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened = i;
        }
        Activity call = AppDriver.start(opened);
        assertEquals(PushRealTimeVideoActivity.class, call.getClass());
        // Three rounds of 100 ms with answers give the stream real time to deliver its first
        // frame.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(100);
            AppDriver.answers();
        }
        // The first frame ends the loading and starts the call's timer.
        assertEquals(View.GONE, call.findViewById(R.id.loading_progressbar).getVisibility());
        // Under Robolectric the call's window is never told it is shown (its ViewRootImpl's app
        // visibility stays off), so its timer would not tick; the window manager tells it here.
        call.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Advances the main looper by 3.5 s; the chronometer shows whole seconds, so it reads
        // 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", ((TextView) call.findViewById(R.id.chronometer)).getText().toString());
        View mute = call.findViewById(R.id.mute_iv);

        touch(call.findViewById(R.id.talk_iv), MotionEvent.ACTION_DOWN);
        // Mute is not clickable while talk is held, and becomes clickable again on release.
        assertFalse(mute.isClickable());
        touch(call.findViewById(R.id.talk_iv), MotionEvent.ACTION_UP);
        assertTrue(mute.isClickable());
        AppDriver.click(call, R.id.mute_iv);
        AppDriver.click(call, R.id.capture_iv);
        assertEquals(call.getString(R.string.client_save_photo_suc_tips), AppDriver.toast());
        // Exactly one file: the capture is the only thing this test writes to that folder.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Care/app_cache/local/picture").list().length);

        AppDriver.click(call, R.id.stop_stream_view);
        // next returns the screen started when the stream is stopped.
        assertEquals(CareMainActivity.class, AppDriver.next(call).getClass());
    }
}
