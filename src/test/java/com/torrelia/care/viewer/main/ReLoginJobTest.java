/*
 * Checks the expired-session path: after a signed-in start, HmCloud expires the session and the
 * main screen shows a dialog that cannot be cancelled. Its positive button starts
 * LoginOrRegisterActivity in a new, cleared task.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hmsdk.standin.HmCloud;

/** The session expires while the main screen is open. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void expiredSessionLeadsBackToLogin() throws Exception {
        Activity main = AppDriver.launchSignedIn("ann@example.com", "secret1");
        // Expiring the session and then delivering pending answers is what makes the main screen
        // show the dialog.
        HmCloud.expireSession();
        AppDriver.answers();

        AlertDialog relogin = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(relogin.isShowing());
        assertEquals(main.getString(R.string.warnning_member_sessionid_invalid), shadowOf(relogin).getMessage().toString());
        // Since the dialog cannot be cancelled, back does not dismiss it and the button is the
        // only way out.
        assertFalse(shadowOf(relogin).isCancelable());
        relogin.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        // peek leaves the intent queued so AppDriver.next can still open it below; masking keeps
        // only the two task flags, and both must be set.
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(LoginOrRegisterActivity.class, AppDriver.next(main).getClass());
    }
}
