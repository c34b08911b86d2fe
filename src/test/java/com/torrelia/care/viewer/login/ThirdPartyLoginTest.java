/*
 * Taps the start screen's third-party buttons and follows what each starts. The Facebook path
 * completes through HmCloud, which then holds an account keyed by the Facebook account type's int
 * value, and the app moves to the main screen. The Google path starts a sign-in activity that
 * finishes at once. Its result goes back to the start screen, which shows the request-failed text
 * with the error code and leaves no dialog showing.
 */
package com.torrelia.care.viewer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvevan.client.constant.AccountType;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hmsdk.standin.HmCloud;

/** Logging in with a third-party account from the start screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void facebookLoginOpensMainScreen() throws Exception {
        Activity start = AppDriver.launch();
        AppDriver.click(start, R.id.otherLogin_facebook);
        AppDriver.answers();
        // The account key joins "third", the AccountType.FB int value and the user name with
        // colons.
        assertNotNull(HmCloud.account("third:" + AccountType.FB.intValue() + ":Facebook_user"));
        assertEquals(CareMainActivity.class, AppDriver.follow(start).getClass());
    }

    /** Without Google Play services (none under Robolectric) Google's sign-in screen answers 12500. */
    @Test
    public void googleLoginWithoutPlayServicesShowsItsErrorCode() throws Exception {
        Activity start = AppDriver.launch();
        AppDriver.click(start, R.id.otherLogin_google);
        Activity google = AppDriver.next(start);
        assertTrue(google.isFinishing());
        // Handing the finished activity's result back runs the start screen's result handling,
        // which builds the toast checked next.
        AppDriver.returnResult(start, google);
        assertEquals(start.getString(R.string.warnning_request_failed) + "code:12500", ShadowToast.getTextOfLatestToast());
        // The last dialog shown must be closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
