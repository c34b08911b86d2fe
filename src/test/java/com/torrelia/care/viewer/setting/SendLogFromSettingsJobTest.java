/*
 * Checks that a camera's "send log" row ends in a mail share chooser and that no dialog is left
 * showing. Before each test the event bus, HmCloud and the process-wide state reset by HelpJobTest
 * are cleared, and the process state is cleared again afterwards, so the zipping thread's
 * leftovers cannot reach other tests.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.HelpJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hmsdk.standin.HmCloud;

/** A camera's settings "send log": the camera's log collected, zipped with the app's and offered for mail. */
@RunWith(RobolectricTestRunner.class)
public class SendLogFromSettingsJobTest {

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
    public void sendLogFromACameraSettings() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        AppDriver.click(main, R.id.setting_layout);
        Activity settings = AppDriver.next(main);
        AppDriver.answers();

        AppDriver.click(settings, R.id.send_layout);
        // The chooser wraps the actual share intent in EXTRA_INTENT, so its action is read from
        // there.
        Intent chooser = AppDriver.awaitStarted();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Waits up to 5 s for each ZipLogThread still running, so the work it posts at the end is
        // queued before the dialog check.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ZipLogThread) {
                thread.join(5000);
            }
        }
        AppDriver.answers();
        // The latest dialog, taken to be the one shown while the logs are collected, must be
        // closed once zipping is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
