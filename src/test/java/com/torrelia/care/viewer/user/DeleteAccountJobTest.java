/*
 * Drives account deletion through the app's own screens against HmCloud and checks both the cloud
 * and the screens afterwards. Each test reaches the delete screen through openDeleteAccount, taps
 * delete_account and answers the dialog that appears. The confirmed path must remove the account
 * and land on login. An account that owns a camera, or a session the cloud has expired, must leave
 * the account in place.
 */
package com.torrelia.care.viewer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hmsdk.standin.HmCloud;

/** Deleting the account from the personal info screen. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    @Test
    public void deleteAccountFromPersonalInfo() throws Exception {
        Activity delete = openDeleteAccount();
        AppDriver.click(delete, R.id.delete_account);
        Dialog warning = ShadowDialog.getLatestDialog();
        // The warning must carry tip5, while the camera-owner case below expects tip4, so the text
        // shows which check the delete screen chose.
        assertTrue(AppDriver.texts(warning.getWindow().getDecorView()).contains(delete.getString(R.string.device_delete_account_tip5)));
        TextView ok = warning.findViewById(R.id.ok_btn);
        assertNotEquals(0, Color.alpha(ok.getCurrentTextColor())); // its word can be read
        AppDriver.tap(ok);
        // Lets the deletion request reach HmCloud and its reply come back before the account and
        // the next screen are checked.
        AppDriver.answers();

        assertNull(HmCloud.account("ann@example.com"));
        assertEquals(LoginOrRegisterActivity.class, AppDriver.next(delete).getClass());
        // A fresh launch after deletion must also open login, so the signed-out state outlasts the
        // screen that deleted the account.
        assertEquals(LoginOrRegisterActivity.class, AppDriver.launch().getClass());
    }

    // ---- the checks DeleteAccountActivity makes ----

    @Test
    public void accountWithCamerasIsKept() throws Exception {
        AppDriver.signIn("ann@example.com", "secret1");
        // Owning a camera is what makes the delete screen refuse, showing tip4 in the dialog
        // instead of the warning.
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity delete = openDeleteAccount();

        AppDriver.click(delete, R.id.delete_account);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(tip.getWindow().getDecorView()).contains(delete.getString(R.string.device_delete_account_tip4)));
        tip.findViewById(R.id.ok_btn).performClick();
        AppDriver.answers();

        // Here OK only closes the tip: the account stays and no screen is started.
        assertFalse(tip.isShowing());
        assertNotNull(HmCloud.account("ann@example.com"));
        assertNull(shadowOf(delete).getNextStartedActivity());
    }

    @Test
    public void refusedDeletionIsReported() throws Exception {
        Activity delete = openDeleteAccount();
        // The session ends after the delete screen is already open, so the request is sent and
        // then refused by the cloud.
        HmCloud.expireSession();
        AppDriver.answers();
        AppDriver.click(delete, R.id.delete_account);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        AppDriver.answers();
        assertEquals(delete.getString(R.string.delete_account_faild), AppDriver.toast());
        assertNotNull(HmCloud.account("ann@example.com"));
        // On failure the screen stays open with a toast instead of moving to login.
        assertFalse(delete.isFinishing());
    }

    /** Logged in (unless a test has already signed in), then me tab, personal info, delete account. */
    private static Activity openDeleteAccount() throws Exception {
        // Signs in only when not already logged in, so a test that signed in and set up the
        // account first (as accountWithCamerasIsKept does) keeps that session.
        if (!HMViewer.getInstance().getHmViewerUser().isLogin()) {
            AppDriver.signIn("ann@example.com", "secret1");
        }
        Activity main = AppDriver.launch();
        AppDriver.click(main, R.id.main_tab_user);
        AppDriver.click(main, R.id.user_info_layout);
        // Each screen is read back as the activity the previous click started: first personal
        // info, then the delete screen.
        Activity info = AppDriver.next(main);
        AppDriver.click(info, R.id.delete_account);
        return AppDriver.next(info);
    }
}
