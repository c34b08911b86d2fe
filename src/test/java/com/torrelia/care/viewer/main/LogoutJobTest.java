/*
 * Checks logging out from the me tab. The test signs in, stores the account name the me tab reads,
 * launches and opens the tab, then confirms the logout dialog. It asserts that the main screen
 * finishes, the login screen comes next, HMViewer's user is no longer logged in and the stored
 * account is cleared. A new launch then opens the login screen.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.framwork.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import hmsdk.standin.HmCloud;

/** Logging out from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Before
    public void freshCloud() {
        // A fresh HmCloud so no session from another test is active.
        HmCloud.reset();
    }

    @Test
    public void logOutFromTheMeTab() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        // What the login screen keeps of the account; the me tab shows it.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("useraccount", "ann@example.com");
        Activity main = AppDriver.launch();
        AppDriver.click(main, R.id.main_tab_user);

        AppDriver.click(main, R.id.logout_btn);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.logout_message), shadowOf(confirm).getMessage().toString());
        // Confirms with the positive button; AppDriver.answers then lets the logout reply arrive
        // before the results are checked.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.answers();

        assertTrue(main.isFinishing());
        assertEquals(LoginOrRegisterActivity.class, AppDriver.next(main).getClass());
        assertFalse(HMViewer.getInstance().getHmViewerUser().isLogin());
        assertEquals("", PreferenceStore.getInstance(main).getString("useraccount", ""));
        // Without a session, a new launch lands on the login screen.
        assertEquals(LoginOrRegisterActivity.class, AppDriver.launch().getClass());
    }
}
