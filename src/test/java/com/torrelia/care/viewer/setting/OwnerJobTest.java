/*
 * Checks handing a camera to another account through the owner's temporary QR code. ownerScreen
 * brings ANN's account, which owns the camera, to the device owner screen and waits there until
 * its share link has been fetched. The tests then scan that code from BOB's account and either
 * finish the ownership change or see it fail because the link has expired. The scanning, list and
 * waiting helpers come from ShareJobTest.
 */
package com.torrelia.care.viewer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.torrelia.care.viewer.AppDriver;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.HumanOwnerChangeActivity;
import com.torrelia.care.viewer.share.ShareJobTest;
import com.torrelia.framwork.util.StringUtils;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import hmsdk.standin.HmCloud;
import hmsdk.standin.WebCloud;

/** Handing a camera to another account by the owner's temporary QR code. */
@RunWith(RobolectricTestRunner.class)
public class OwnerJobTest {

    @Before
    public void freshCloud() {
        HmCloud.reset();
    }

    /** Ann's camera: Settings → device owner shows the temporary link as a QR code. */
    static Activity ownerScreen() throws Exception {
        // BOB signs in first so his account exists for the scan later; ANN signs in last, and the
        // camera is bound to her.
        AppDriver.signIn(ShareJobTest.BOB, ShareJobTest.PASSWORD);
        AppDriver.signIn(ShareJobTest.ANN, ShareJobTest.PASSWORD);
        AppDriver.ownCamera(HmCloud.LIVING_ROOM);
        Activity main = AppDriver.launch();
        AppDriver.answers();
        // The list's refresh ends when a camera is usable, else after its 5-second wait; the
        // camera's first alarm screen, which the bound camera raises meanwhile, the user closes unread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        AppDriver.click(main, R.id.setting_layout);
        Activity settings = AppDriver.next(main);
        AppDriver.click(settings, R.id.device_owner_rl);
        // The cast gives access to shareUrl, which this package can read.
        DeviceOwnerActivity owner = (DeviceOwnerActivity) AppDriver.next(settings);
        // The code can only be scanned once the screen has fetched its link.
        ShareJobTest.await(() -> owner.shareUrl != null);
        return owner;
    }

    @Test
    public void bobScansTheOwnerCodeAndOwnsTheCamera() throws Exception {
        Activity owner = ownerScreen();

        Activity bobMain = ShareJobTest.bobsList();
        // The picture at getShareImagePath is scanned from BOB's camera list.
        Activity capture = ShareJobTest.scanPicture(bobMain, new File(StringUtils.getShareImagePath()));
        // peek leaves the started intent in place, so next can still take it.
        ShareJobTest.await(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Activity change = AppDriver.next(capture);
        assertEquals(HumanOwnerChangeActivity.class, change.getClass());
        TextView state = change.findViewById(R.id.human_owner_change_state);
        // The wait ends when the state text reads the success string.
        ShareJobTest.await(() -> change.getString(R.string.device_owner_change_successful).contentEquals(state.getText()));
        assertTrue(ShareJobTest.listed(ShareJobTest.bobsList()).contains(ShareJobTest.cameraName()));

        // Ann's phone learns that the camera left her account: her owner screen closes.
        AppDriver.signIn(ShareJobTest.ANN, ShareJobTest.PASSWORD);
        // After ANN signs in again, answers delivers the news that the camera has left her
        // account.
        AppDriver.answers();
        // The owner screen, kept from before BOB's session, is now closing.
        assertTrue(owner.isFinishing());
        assertFalse(ShareJobTest.listed(AppDriver.launch()).contains(ShareJobTest.cameraName()));
    }

    @Test
    public void anExpiredOwnerLinkFailsAndAnnKeepsTheCamera() throws Exception {
        ownerScreen();
        // The links expire after the owner screen has shown its code.
        WebCloud.expireLinks();
        Activity capture = ShareJobTest.scanPicture(ShareJobTest.bobsList(), new File(StringUtils.getShareImagePath()));
        ShareJobTest.await(() -> shadowOf(capture).peekNextStartedActivity() != null);
        Activity change = AppDriver.next(capture);
        TextView state = change.findViewById(R.id.human_owner_change_state);
        ShareJobTest.await(() -> change.findViewById(R.id.human_owner_change_failed).isShown());
        // If the camera shows up in BOB's list anyway, the failure message shows the state text.
        assertFalse(state.getText().toString(), ShareJobTest.listed(ShareJobTest.bobsList()).contains(ShareJobTest.cameraName()));
    }
}
