/*
 * Checks the main screen's answer when HmCloud announces a new app version. The announced helper
 * signs in, has HmCloud announce version 2.0.0 and lets the answers reach the app. It returns the
 * alert dialog after checking its title and message. An optional update keeps a negative button,
 * and its positive button opens the store page. A forced update hides the negative button, and
 * confirming it puts up a fresh copy of the same dialog.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.torrelia.care.viewer.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hmsdk.standin.HmCloud;

/** The cloud announces a new app version; the main screen offers the store page. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @Before
    public void freshCloud() throws Exception {
        AppDriver.freshEventBus();
        HmCloud.reset();
    }

    private static AlertDialog announced(boolean forced) throws Exception {
        AppDriver.launchSignedIn("ann@example.com", "secret1");
        HmCloud.announceAppVersion("2.0.0", "Version 2.0.0", "Faster live video", forced);
        // The dialog is looked up only after answers(), the step that brings the announcement to
        // the main screen in these tests.
        AppDriver.answers();
        // The latest alert dialog is taken to be the announcement, so no other alert may open
        // between the announcement and this lookup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2.0.0", shadowOf(dialog).getTitle().toString());
        assertEquals("Faster live video", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void okOpensTheStorePage() throws Exception {
        AlertDialog dialog = announced(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.torrelia.care.viewer", store.getDataString());
        // After OK, the negative button stays visible; that is what sets an optional update apart
        // from a forced one.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void aForcedUpdateCannotBePutOff() throws Exception {
        AlertDialog dialog = announced(true);
        // With forced set, the negative button is gone, so the positive button is the only choice
        // offered.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Confirming a forced update brings up a new dialog with the same title. assertNotSame
        // proves it is a new instance and not the first one still open.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals("Version 2.0.0", shadowOf(again).getTitle().toString());
    }
}
