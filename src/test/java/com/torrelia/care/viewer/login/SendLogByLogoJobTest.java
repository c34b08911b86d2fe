/*
 * Drives the start screen's logo through two rounds of ten taps. In the first round, six seconds
 * of main-looper time pass between taps, and nothing may start. In the second round the taps come
 * back to back, and they must start a chooser whose inner intent is ACTION_SEND. Setup and
 * teardown both reset process state through HelpJobTest, so nothing left by another test affects
 * the tap count.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.HelpJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import hmsdk.standin.HmCloud;

/** Hidden entry: ten quick taps on the start screen's logo mail the app's log. */
@RunWith(RobolectricTestRunner.class)
public class SendLogByLogoJobTest {

    @Before
    public void freshCloud() throws Exception {
        AppDriver.freshEventBus();
        HmCloud.reset();
        HelpJobTest.freshProcess();
    }

    @After
    public void freshProcessAfter() throws Exception {
        HelpJobTest.freshProcess();
    }

    @Test
    public void tenQuickTapsOnTheLogoMailTheLogSlowOnesDoNot() throws Exception {
        Activity start = AppDriver.launch();
        for (int i = 0; i < 10; i++) {
            AppDriver.click(start, R.id.login_logo_icon_img);
            // Six seconds of looper time between taps makes each one a slow tap, so ten of them
            // must start nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        assertNull(shadowOf(start).getNextStartedActivity());

        for (int i = 0; i < 10; i++) {
            AppDriver.click(start, R.id.login_logo_icon_img);
        }
        Intent chooser = AppDriver.awaitStarted();
        assertNotNull(chooser);
        // The chooser carries the send intent in its EXTRA_INTENT extra, so the action is read
        // from that inner intent and not from the chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Waits up to five seconds for each LoginThread still running, so work started by the taps
        // ends before the final answers() call and the teardown.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LoginThread) {
                thread.join(5000);
            }
        }
        AppDriver.answers();
    }
}
